package com.example.config.base

import androidx.activity.ComponentActivity

/**
 * Base of the screens drawn with Compose (setContent).
 */
open class BaseComponentActivity : ComponentActivity()
