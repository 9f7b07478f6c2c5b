/*
 * An abstract RecyclerView scroll listener that adds no members of its own.
 */
package com.galmenia.Uitils;

import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
}
