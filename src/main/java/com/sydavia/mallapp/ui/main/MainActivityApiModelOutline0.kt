package com.sydavia.mallapp.ui.main

/* synthetic */ class MainActivityApiModelOutline0
