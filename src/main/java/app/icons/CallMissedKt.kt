/*
 * Defines a two-tone, auto-mirrored vector icon as an extension property on
 * Icons.AutoMirrored.TwoTone. The first read builds the image and stores it in a file-private
 * field. Later reads return that same stored instance.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

public val Icons.AutoMirrored.TwoTone.CallMissed: ImageVector
    public get() {
        // Later reads return the stored vector, so the builder and path parsing run only on the
        // first access.
        if (_callMissed != null) {
            return _callMissed!!
        }
        // The viewport is 24 by 24 units, drawn at 24dp. autoMirror lets the icon flip
        // horizontally in right-to-left layouts.
        _callMissed = ImageVector.Builder(
            name = "AutoMirrored.TwoTone.CallMissed",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(5.0f, 10.41f)
                // Relative moves start from the current point: from (5, 10.41), adding (7, 7)
                // gives (12, 17.41), and the next (9, -9) gives (21, 8.41).
                lineToRelative(7.0f, 7.0f)
                lineToRelative(9.0f, -9.0f)
                lineTo(19.59f, 7.0f)
                lineTo(12.0f, 14.59f)
                lineTo(6.41f, 9.0f)
                horizontalLineTo(11.0f)
                verticalLineTo(7.0f)
                horizontalLineTo(3.0f)
                verticalLineToRelative(8.0f)
                horizontalLineToRelative(2.0f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f,
        ).build()
        return _callMissed!!
    }

/**
 * Holds the built vector; it stays null until the property getter first runs.
 */
private var _callMissed: ImageVector? = null
