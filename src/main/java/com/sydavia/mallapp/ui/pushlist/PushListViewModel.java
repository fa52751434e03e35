/*
 * View model that adds no members of its own to BaseViewModel.
 */
package com.sydavia.mallapp.ui.pushlist;

import com.sydavia.mallapp.BaseViewModel;

public final class PushListViewModel extends BaseViewModel {
}
