package com.quanoto.web

/** One holiday as the web API answers it; date is ISO yyyy-MM-dd. */
class EventGsonModel(val title: String?, val date: String?)
