package com.example.printeasy.ui.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The two panes side by side: the start pane takes two fifths of the width, the end pane the rest.
 */
@Composable
fun TwoPaneLayout(
    startPane: @Composable () -> Unit,
    endPane: @Composable () -> Unit
) {
    Row(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(2f).fillMaxHeight()) { startPane() }
        VerticalDivider()
        Box(modifier = Modifier.weight(3f).fillMaxHeight()) { endPane() }
    }
}
