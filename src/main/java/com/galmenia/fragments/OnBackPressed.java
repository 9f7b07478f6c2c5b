/*
 * A fragment handles the back press; true means handled.
 */
package com.galmenia.fragments;

public interface OnBackPressed{

    boolean onBackPressed();
}
