/*
 * Menu page showing the modules at indexes 8 through 15.
 */
package com.dorraRia.MainActivities;

public class Page2FragmentDoble extends PaginaModulos {
    public Page2FragmentDoble() { super(8, 8); }
}
