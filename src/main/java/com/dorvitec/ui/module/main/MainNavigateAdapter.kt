/*
 * Bottom-menu adapter that passes the main pages to DataListAdapter as they are.
 */
package com.dorvitec.ui.module.main

import app.main.MainPage
import app.ui.main.DataListAdapter

class MainNavigateAdapter(
    pages: List<MainPage>
) : DataListAdapter(pages)
