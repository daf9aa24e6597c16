/*
 * Menu page showing the modules at indexes 4 through 7.
 */
package com.dorraRia.MainActivities;

public class Page2Fragment extends PaginaModulos {
    public Page2Fragment() { super(4, 4); }
}
