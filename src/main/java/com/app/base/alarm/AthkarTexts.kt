/*
 * Holds the morning and evening athkar lines as fixed English lists. Each call builds a new
 * read-only list of five lines, in the order written.
 */
package com.app.base.alarm

/** Athkar lines the alarm card shares, five for the morning and five for the evening. */
object AthkarTexts {
    fun morningTexts() = listOf(
        "We have reached the morning, and the whole kingdom belongs to Allah.",
        "O Allah, by You we reach the morning and by You we reach the evening.",
        "Glory be to Allah and praise be to Him.",
        "In the name of Allah, with whose name nothing on earth or in heaven can do harm.",
        "O Allah, I ask You for well-being in this world and the next."
    )

    /**
     * The first two evening lines mirror the first two morning lines, with morning and evening
     * swapped.
     */
    fun eveningTexts() = listOf(
        "We have reached the evening, and the whole kingdom belongs to Allah.",
        "O Allah, by You we reach the evening and by You we reach the morning.",
        "I seek refuge in the perfect words of Allah from the evil of what He created.",
        "Allah is sufficient for me; there is no god but He.",
        "O Allah, whatever blessing has come to me this evening comes from You alone."
    )
}
