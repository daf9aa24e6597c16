/*
 * Menu page showing the modules at indexes 8 through 11.
 */
package com.dorraRia.MainActivities;

public class Page3Fragment extends PaginaModulos {
    public Page3Fragment() { super(8, 4); }
}
