// Stand-in for an Android device, the app's host: Robolectric runs the launcher activity against the
// API stand-in and saves what the screen shows to target/screen.png. The README's start command
// runs it (mvn test -Dtest=AppHost); its name keeps it out of the default test run.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import xyz.priravex.aniki.idle
import xyz.priravex.aniki.launchApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @Test
    fun start() {
        val screen = launchApp().window.decorView
        idle()
        println("API stand-in at ${ApiStub.baseUrl}")
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in target/screen.png")
    }
}
