/*
 * Menu page showing the modules at indexes 12 through 15.
 */
package com.dorraRia.MainActivities;

public class Page4Fragment extends PaginaModulos {
    public Page4Fragment() { super(12, 4); }
}
