package app.feature.common.widget

/** Widget size; its key goes into the widget's open-app intent. */
enum class WidgetSize {
    SMALL, MEDIUM, LARGE;

    val key get() = name.lowercase()
}
