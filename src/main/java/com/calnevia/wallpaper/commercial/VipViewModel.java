/*
 * Adds no state or methods to the androidx ViewModel base class.
 */
package com.calnevia.wallpaper.commercial;

import androidx.lifecycle.ViewModel;

public final class VipViewModel extends ViewModel {
}
