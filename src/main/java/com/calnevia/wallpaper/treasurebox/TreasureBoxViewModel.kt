package com.calnevia.wallpaper.treasurebox

import androidx.lifecycle.ViewModel

/**
 * View model of the treasure box tab; the tile lists are built by the fragment.
 */
class TreasureBoxViewModel : ViewModel()
