/*
 * Path extensions that read, write or append text through java.nio streams, using UTF-8 unless
 * told otherwise, and closing each stream with use.
 */
package app.fileio

import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.StandardOpenOption

internal fun Path.appendText(
    text: CharSequence,
    charset: Charset = Charsets.UTF_8
) {
    // Only APPEND is passed here, with no CREATE option, so the file must already exist.
    Files.newOutputStream(this, StandardOpenOption.APPEND).writer(charset).use {
        it.append(text)
    }
}

internal fun Path.readText(
    charset: Charset = Charsets.UTF_8
): String {
    return Files.newInputStream(this).reader(charset).use { it.readText() }
}

internal fun Path.writeText(
    text: CharSequence,
    charset: Charset = Charsets.UTF_8,
    vararg options: OpenOption
) {
    Files.newOutputStream(this, *options).writer(charset).use {
        it.append(text)
    }
}
