/*
 * Menu page showing the modules at indexes 0 through 3.
 */
package com.dorraRia.MainActivities;

public class Page1Fragment extends PaginaModulos {
    public Page1Fragment() { super(0, 4); }
}
