/*
 * Serves up to four pager pages at four items each; getCount works out the page count and caches
 * it so getItem can pick a fragment for each position.
 */
package com.dorraRia.MainActivities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CircleAdapter extends FragmentPagerAdapter {

    /**
     * Page count cached by getCount, from 1 to 4; it stays 0 until getCount first runs.
     */
    private int cantidadVerdadero;
    private int cantidad;

    public CircleAdapter(FragmentManager fm, int cantidadPaginas) {
        super(fm);
        this.cantidad = cantidadPaginas;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Chooses by the count cached in getCount, so getCount must run first; while the count is
        // still 0 the four-page branch applies. Each branch maps position 0 to Page1Fragment, 1 to
        // Page2Fragment and so on.
        if(cantidadVerdadero == 1){
            fragment = new Page1Fragment();
        }else if(cantidadVerdadero == 2){
            switch (position){
                case 0: fragment = new Page1Fragment(); break;
                default: fragment = new Page2Fragment(); break;
            }
        }else if(cantidadVerdadero == 3){
            switch (position){
                case 0: fragment = new Page1Fragment(); break;
                case 1: fragment = new Page2Fragment(); break;
                default: fragment = new Page3Fragment(); break;
            }
        }else {
            switch (position) {
                case 0: fragment = new Page1Fragment(); break;
                case 1: fragment = new Page2Fragment(); break;
                case 2: fragment = new Page3Fragment(); break;
                default: fragment = new Page4Fragment(); break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Gives the ceiling of cantidad divided by four, held between 1 and 4: for example 0 gives
        // 1, 4 gives 1, 5 gives 2, 12 gives 3, 13 gives 4 and 20 gives 4.
        int cantidadFragments = cantidad/4;
        if(cantidadFragments == 0){
            this.cantidadVerdadero = 1;
        }else if(cantidadFragments == 1){
            if(cantidad % 4 == 0){
                this.cantidadVerdadero = 1;
            }else{
                this.cantidadVerdadero = 2;
            }
        }else if(cantidadFragments == 2){
            if(cantidad % 4 == 0){
                this.cantidadVerdadero = 2;
            }else{
                this.cantidadVerdadero = 3;
            }
        }else if(cantidadFragments == 3){
            if(cantidad % 4 == 0){
                this.cantidadVerdadero = 3;
            }else{
                this.cantidadVerdadero = 4;
            }
        }else{
            this.cantidadVerdadero = 4;
        }
        return this.cantidadVerdadero;
    }
}
