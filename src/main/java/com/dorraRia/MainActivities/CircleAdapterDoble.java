/*
 * Serves one or two pager pages at eight items each; getCount caches the page count that getItem
 * reads to pick Page1FragmentDoble or Page2FragmentDoble.
 */
package com.dorraRia.MainActivities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CircleAdapterDoble extends FragmentPagerAdapter {

    private int cantidadVerdadero;
    private int cantidad;

    public CircleAdapterDoble(FragmentManager fm, int cantidadPaginas) {
        super(fm);
        this.cantidad = cantidadPaginas;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Reads the count cached by getCount; before that call it is 0, so the two-page switch
        // applies, where position 0 gives the first page and any other position gives the second.
        if(cantidadVerdadero == 1){
            fragment = new Page1FragmentDoble();
        }else {
            switch (position){
                case 0: fragment = new Page1FragmentDoble(); break;
                default: fragment = new Page2FragmentDoble(); break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Counts 0 to 8 give one page and anything above eight gives two.
        int cantidadFragments = cantidad/8;
        if(cantidadFragments == 0){
            this.cantidadVerdadero = 1;
        }else {
            if(cantidad == 8){
                this.cantidadVerdadero = 1;
            }else{
                this.cantidadVerdadero = 2;
            }
        }
        return this.cantidadVerdadero;
    }
}
