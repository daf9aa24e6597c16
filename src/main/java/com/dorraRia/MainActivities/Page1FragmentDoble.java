/*
 * Menu page showing the modules at indexes 0 through 7.
 */
package com.dorraRia.MainActivities;

public class Page1FragmentDoble extends PaginaModulos {
    public Page1FragmentDoble() { super(0, 8); }
}
