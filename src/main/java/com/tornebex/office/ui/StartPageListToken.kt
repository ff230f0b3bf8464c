/*
 * Gives Gson the full List<StartPageBean> type when reading the cached JSON.
 */
package com.tornebex.office.ui

import com.google.gson.reflect.TypeToken
import com.tornebex.office.bean.StartPageBean

class StartPageListToken : TypeToken<List<StartPageBean>>()
