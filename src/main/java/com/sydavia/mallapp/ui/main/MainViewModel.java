/*
 * View model that adds no members of its own to BaseViewModel.
 */
package com.sydavia.mallapp.ui.main;

import com.sydavia.mallapp.BaseViewModel;

public final class MainViewModel extends BaseViewModel {
}
