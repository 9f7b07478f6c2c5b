/*
 * Declares a public class that holds no fields or methods of its own.
 */
package com.galmenia.exopl;

public class ExoPlayerManager {
}
