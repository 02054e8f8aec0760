package com.example.config.coin

import com.example.config.web.WebActivity

/**
 * A payment page on the web (opened from a push): extras URL and TITLE, as any web page.
 */
class PayWebActivity : WebActivity()
