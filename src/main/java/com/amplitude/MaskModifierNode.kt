package com.amplitude

import androidx.compose.ui.Modifier

// Step 2: The modifier node that will be on the layout tree
class MaskModifierNode(var mode: String) : Modifier.Node()
