package xyz.priravex.aniki.presentation.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import xyz.priravex.aniki.R

/**
 * The launcher screen: it only hosts the navigation graph, whose start destination is HomePage.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
