/*
 * Packs several unrelated helpers into one class whose kind and three untyped slots, obj, extra
 * and number, are read differently per role. As a fixed-size object pool, obj is the array, number
 * the count and extra the lock; as an entry builder, obj is a flat key/value array that grows in
 * pairs. Other roles tint an ImageView, read or set a view's content sensitivity, render a JSON
 * path, or format an HTTP status line or URL origin through toString, and parseStatusLine creates
 * the status-line role from raw text.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.google.android.gms.internal.measurement.x0_2

import cache.StorageProvider
import callbacks.TaggedFactory
import codec.Codec
import collect.ArrayMap
import collect.Capacity
import collect.DuplicateEntry
import common.Protocol
import common.TintInfo
import descriptors.Descriptor
import descriptors.Kinds
import factory.PoolFactory
import handler.TaskHandler
import json.Tombstone
import pools.Pool
import res.Styleable
import resources.ResourceLoader
import view.ViewAttributes
import widget.DrawableUtils
import widget.TintManager

import java.net.ProtocolException
import java.util.Arrays

/**
 * Multi-purpose holder; [kind] selects which of its roles an instance plays.
 */
class TaggedHolder : Pool {
    /**
     * Role selector; toString and the size/kind constructor branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Primary payload: pool or entry array, ImageView, Activity, Protocol, scheme, codec or
     * storage provider, depending on role.
     */
    @JvmField
    var obj: Any? = null

    /**
     * Secondary payload: pool lock, tint info, duplicate entry, JSON index array, status message,
     * host or handler.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Count or code: pool size, entry count, view id, status code, port or path depth.
     */
    @JvmField
    var number: Int = 0

    /**
     * The marker only selects this overload; all slots keep their defaults.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Normalizes the current drawable, then applies the stored tint with the view's drawable
     * state; nothing happens without a drawable, and without a tint only normalization runs.
     */
    fun applyImageTint() {
        val view = obj as ImageView
        val drawable: Drawable? = view.drawable
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable)
        }
        if (drawable != null) {
            val tint = extra as TintInfo?
            if (tint != null) {
                TintManager.tintDrawable(drawable, tint, view.drawableState)
            }
        }
    }

    /**
     * Creates the map from the first number pairs of obj. With checkDuplicates set, a recorded
     * duplicate throws both before and after creation; extra is read again after ArrayMap.create,
     * which receives this holder.
     */
    fun build(checkDuplicates: Boolean): ArrayMap {
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntry?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        val map = ArrayMap.create(number, obj as Array<Any?>, this)
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntry?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        return map
    }

    /**
     * Pushes instance under the lock in extra. The identity scan over the first number slots
     * rejects putting the same object twice; when the array is full nothing is stored and false is
     * returned, e.g. capacity 2 holding 2 returns false.
     */
    override fun put(instance: Any): Boolean {
        var released: Boolean
        synchronized(extra!!) {
            val pool = obj as Array<Any?>
            val size = number
            released = false
            for (index in 0 until size) {
                if (pool[index] === instance) {
                    throw IllegalStateException("Already in the pool!")
                }
            }
            val count = number
            if (count < pool.size) {
                pool[count] = instance
                released = true
                number = count + 1
            }
        }
        return released
    }

    /**
     * On API 35 and up, reads the sensitivity of the view whose id is number in the obj activity
     * and throws if it is absent; older versions report not sensitive.
     */
    fun getContentSensitivity(): Int {
        val viewId = number
        if (Build.VERSION.SDK_INT >= 35) {
            val view = (obj as Activity).findViewById<View>(viewId)
                ?: throw IllegalArgumentException("FlutterView with ID " + viewId + "not found")
            return view.contentSensitivity
        }
        return View.CONTENT_SENSITIVITY_NOT_SENSITIVE
    }

    /**
     * Builds a path from "$" over stack slots 0 through number: a map descriptor appends [index]
     * unless its index is -1, another descriptor appends .name for a non-negative index,
     * tombstones are skipped, and any other element becomes a quoted key. E.g. a non-map
     * descriptor whose index names "id" followed by key "x" gives $.id['x'].
     */
    fun getPath(): String {
        val builder = StringBuilder("\$")
        val depth = number + 1
        for (index in 0 until depth) {
            val element = (obj as Array<Any?>)[index]
            if (element is Descriptor) {
                if (element.kind == Kinds.MAP) {
                    if ((extra as IntArray)[index] != -1) {
                        builder.append("[")
                        builder.append((extra as IntArray)[index])
                        builder.append("]")
                    }
                } else {
                    val elementIndex = (extra as IntArray)[index]
                    if (elementIndex >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(elementIndex))
                    }
                }
            } else if (element !== Tombstone.INSTANCE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Loads a drawable from attribute index 1 only when the view has none, normalizes any
     * drawable, then applies a tint list from index 2 and a tint mode from index 3 when present.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = obj as ImageView
        val context: Context = view.context
        val styleable = Styleable.imageView
        val tintArray = x0_2.o(context, attrs, styleable, defStyleAttr)
        val typedArray = tintArray.q as TypedArray
        ViewAttributes.saveAttributeData(view, view.context, styleable, attrs, typedArray, defStyleAttr)
        try {
            var drawable: Drawable? = view.drawable
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = ResourceLoader.getDrawable(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            if (typedArray.hasValue(2)) {
                view.setImageTintList(tintArray.f(2))
            }
            if (typedArray.hasValue(3)) {
                view.setImageTintMode(DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null))
            }
        } finally {
            // Runs in finally, whatever the outcome of the attribute reads.
            tintArray.r()
        }
    }

    /**
     * Pops the most recently put instance under the lock and nulls its slot so the pool keeps no
     * reference; returns null when empty.
     */
    override fun acquire(): Any? {
        var instance: Any?
        synchronized(extra!!) {
            val pool = obj as Array<Any?>
            var size = number
            instance = null
            if (size > 0) {
                size--
                instance = pool[size] as Any
                pool[size] = null
                number--
            }
        }
        return instance
    }

    /**
     * Appends key and value at slots 2*number and 2*number+1, first growing obj when one more pair
     * does not fit. E.g. with 3 entries needed is 8, so a 6-slot array grows to Capacity.expand(6,
     * 8).
     */
    fun putEntry(key: Any?, value: Any?) {
        val needed = (number + 1) * 2
        val entries = obj as Array<Any?>
        if (needed > entries.size) {
            obj = Arrays.copyOf(entries, Capacity.expand(entries.size, needed))
        }
        com.bumptech.glide.d_2.a(key, value)
        val table = obj as Array<Any?>
        val count = number
        val offset = count * 2
        table[offset] = key
        table[offset + 1] = value
        number = count + 1
    }

    /**
     * Grows obj once for all incoming pairs so the putEntry calls below need not grow it one pair
     * at a time.
     */
    fun putAll(entries: Set<Map.Entry<Any?, Any?>>?) {
        if (entries != null) {
            val count = number
            val needed = (entries.size + count) * 2
            val table = obj as Array<Any?>
            if (needed > table.size) {
                obj = Arrays.copyOf(table, Capacity.expand(table.size, needed))
            }
        }
        for (entry in entries!!) {
            putEntry(entry.key, entry.value)
        }
    }

    /**
     * Throws below API 35; otherwise sets the sensitivity of the view with id number and
     * invalidates it only when the value actually changes.
     */
    fun setContentSensitivity(sensitivity: Int) {
        val viewId = number
        if (Build.VERSION.SDK_INT < 35) {
            throw IllegalStateException("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.")
        }
        val view = (obj as Activity).findViewById<View>(viewId)
            ?: throw IllegalArgumentException("FlutterView with ID " + viewId + "not found")
        if (view.contentSensitivity == sensitivity) {
            return
        }
        view.contentSensitivity = sensitivity
        view.invalidate()
    }

    override fun toString(): String {
        return when (kind) {
            2 -> {
                val message = extra as String?
                val builder = StringBuilder()
                builder.append(if ((obj as Protocol) == Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                builder.append(' ')
                builder.append(number)
                if (message != null) {
                    builder.append(' ')
                    builder.append(message)
                }
                builder.toString()
            }
            3 -> {
                val builder = StringBuilder()
                builder.append(obj as String)
                builder.append("://")
                val colonIndex = (extra as String).indexOf(':')
                var defaultPort = -1
                if (colonIndex != -1) {
                    builder.append('[')
                    builder.append(extra as String)
                    builder.append(']')
                } else {
                    builder.append(extra as String)
                }
                var port = number
                if (port == -1) {
                    val scheme = obj as String
                    port = if (scheme == "http") {
                        80
                    } else if (scheme == "https") {
                        443
                    } else {
                        -1
                    }
                }
                val scheme = obj as String
                if (scheme == "http") {
                    defaultPort = 80
                } else if (scheme == "https") {
                    defaultPort = 443
                }
                if (port != defaultPort) {
                    builder.append(':')
                    builder.append(port)
                }
                builder.toString()
            }
            5 -> getPath()
            else -> super.toString()
        }
    }

    constructor(protocol: Protocol, code: Int, message: String) {
        kind = 2
        obj = protocol
        number = code
        extra = message
    }

    /**
     * Kind 8; also makes this holder the handler's owner, linking the two both ways.
     */
    constructor(number: Int, codec: Codec, handler: TaskHandler) {
        kind = 8
        obj = codec
        this.number = number
        extra = handler
        handler.owner = this
    }

    /**
     * Kind 7 with a five-slot array that is also its own lock for put and acquire.
     */
    constructor() {
        kind = 7
        obj = arrayOfNulls<Any>(5)
        extra = obj
    }

    constructor(view: ImageView) {
        kind = 6
        number = 0
        obj = view
    }

    /**
     * Kind 4 reserves room for size key/value pairs; any other kind is a pool of size slots with a
     * fresh lock object, and a size of zero or less is rejected.
     */
    constructor(size: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                obj = arrayOfNulls<Any>(size * 2)
                number = 0
            }
            else -> {
                if (size <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                obj = arrayOfNulls<Any>(size)
                extra = Any()
            }
        }
    }

    /**
     * Kind 0 keeps the storage provider and a synchronized pool of 150 whose factory refers back
     * to this holder.
     */
    constructor(provider: StorageProvider) {
        kind = 0
        extra = PoolFactory.synchronizedPool(150, TaggedFactory(1, this))
        obj = provider
    }

    companion object {
        /**
         * Accepts "HTTP/1.x CODE[ MESSAGE]" with x of 0 or 1, or "ICY CODE[ MESSAGE]"; the code is
         * the three characters after the prefix and a message must follow a space. E.g. "HTTP/1.1
         * 200 OK" gives HTTP_1_1, 200, "OK"; "ICY 200" gives HTTP_1_0 with an empty message;
         * "HTTP/1.1 2000" fails because index 12 is not a space.
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(line: String): TaggedHolder {
            val isHttp = line.startsWith("HTTP/1.")
            var protocol = Protocol.HTTP_1_0
            val codeStart: Int
            if (isHttp) {
                codeStart = 9
                // Index 8 must be the space after the version, and index 7 holds the minor version
                // digit.
                if (line.length < 9 || line[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $line")
                }
                val minorVersion = line[7] - '0'
                if (minorVersion != 0) {
                    if (minorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $line")
                    }
                    protocol = Protocol.HTTP_1_1
                }
            } else {
                if (!line.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $line")
                }
                codeStart = 4
            }
            val codeEnd = codeStart + 3
            if (line.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $line")
            }
            val code: Int
            try {
                code = Integer.parseInt(line.substring(codeStart, codeEnd))
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $line")
            }
            val message: String
            if (line.length > codeEnd) {
                if (line[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $line")
                }
                message = line.substring(codeStart + 4)
            } else {
                message = ""
            }
            return TaggedHolder(protocol, code, message)
        }
    }
}
