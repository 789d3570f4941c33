package com.calnevia.wallpaper.main;

import androidx.lifecycle.ViewModel;

/**
 * Empty ViewModel with no fields or methods of its own.
 */
public final class MainViewModel extends ViewModel {
}
