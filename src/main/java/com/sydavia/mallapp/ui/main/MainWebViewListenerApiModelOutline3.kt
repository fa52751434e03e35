package com.sydavia.mallapp.ui.main

/* synthetic */ class MainWebViewListenerApiModelOutline3
