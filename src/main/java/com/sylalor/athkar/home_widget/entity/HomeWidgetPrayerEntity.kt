package com.sylalor.athkar.home_widget.entity

/** One prayer slot of the widget data; times are epoch ms, progress runs from 0 to 1. */
data class HomeWidgetPrayerEntity(
    val id: Int,
    val name: String,
    val time: Long,
    val endTime: Long,
    val isCurrent: Boolean,
    val progress: Double,
    val iconRes: String,
)
