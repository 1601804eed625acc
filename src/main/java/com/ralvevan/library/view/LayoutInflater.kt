/*
 * Deserializes a JSON layout file into a View through Gson, with GsonViewAdapter registered for
 * View.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.files.FileHandle
import com.google.gson.GsonBuilder

class LayoutInflater
{
    companion object
    {
        fun inflate(file: FileHandle, rootView: ViewGroup? = null): View
        {
            val root = GsonBuilder()
                .registerTypeAdapter(View::class.java, GsonViewAdapter())
                .create()
                .fromJson(file.readString(), View::class.java)

            // Attachment is optional; the root is returned either way.
            rootView?.addView(root)

            return root
        }
    }
}
