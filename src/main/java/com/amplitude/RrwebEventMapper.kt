package com.amplitude

import com.amplitude.android.internal.embedded.EmbeddedEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Maps events from one rrweb-recorder to the context of the parent document. In other words:
 * it updates ids to be globally unique, construct mutations to attach child elements to their
 * parent etc.
 *
 * It's used to embed multiple `rrweb-recorder` instances in one session-replay.
 *
 * @param [parentId] The id of the parent element in the parent document.
 */
class RrwebEventMapper(private val parentId: Int) {
    /**
     * Cache for id mapping. Ensures consistent translation between ids from events of the same document.
     *
     * @see [remapIdFields]
     */
    private val idMap = mutableMapOf<Int, Int>()
    /**
     * Separate cache for stylesheet ids, so a styleId and a node id with the same number map
     * independently.
     */
    private val styleIdMap = mutableMapOf<Int, Int>()
    /**
     * Stays -1 until a full snapshot has been processed; set from the remapped root id.
     */
    private var rootId = -1
    private val gson = GsonBuilder().serializeNulls().create()
    /**
     * Fixed at construction; every forwarded full snapshot is stamped with this time instead of
     * its own timestamp.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Shift applied to incremental timestamps. Example: full snapshot at 5000 with startTime 2000
     * gives offset 3000, so an incremental at 5200 becomes 2200.
     */
    private var timeOffset: Long = 0
    /**
     * Starts false, so incrementals before the first full snapshot are rejected.
     */
    private var hasFullSnapshot = false

    /**
     * Maps an [EmbeddedEvent] to the context of the parent document.
     * It resets the [idMap] on every new [EventType.FullSnapshot] and uses it for every other event.
     *
     * @param event an [EmbeddedEvent] to be mapped to parent document
     * @return [SerializedEvent] in the context of the parent document
     */
    fun convertEvent(event: EmbeddedEvent): Result<SerializedEvent> =
        if (event.type == EventType.FullSnapshot.code) {
            // Ids from the previous document must not leak into the new one; clearing forces fresh
            // global ids.
            idMap.clear()
            styleIdMap.clear()

            // this full snapshot will be our new root
            val root = event.data.getAsJsonObject("node")

            // Ids are remapped before reading the root id, so rootId holds the globally unique
            // value.
            remapNodeIds(root)

            rootId = root.get("id").asInt
            setRootIds(root, rootId)

            // attach the new document to its parent
            val parent = JsonObject().apply {
                // Attaches the embedded tree under the parent document's element rather than
                // replacing the page.
                addProperty("parentId", parentId)
                add("node", root)
            }
            val data =
                JsonObject().apply {
                    addProperty("source", IncrementalSource.Mutation.code)
                    add("adds", JsonArray().apply { add(parent) })
                    add("removes", JsonArray())
                    add("texts", JsonArray())
                    add("attributes", JsonArray())
                    addProperty("isAttachIframe", true)
                }
            // Computed from the raw event timestamp, so later incrementals keep their spacing
            // relative to this snapshot.
            timeOffset = event.timestamp - startTime
            SerializedEvent(
                EventType.IncrementalSnapshot.code,
                startTime,
                data,
                -1L,
            ).let {
                hasFullSnapshot = true
                Result.success(it)
            }
        } else if (hasFullSnapshot && event.type == EventType.IncrementalSnapshot.code) {
            // use the already recorded id mapping
            val sourceCode = event.data.get("source").asInt
            // Unknown source codes give null and fall through to the else branch unchanged.
            val source = IncrementalSource.entries.find { it.code == sourceCode }
            val timestamp = event.timestamp - timeOffset

            // map ids accordingly
            when (source) {
                // viewport resizes are not forwarded
                IncrementalSource.ViewportResize -> null
                IncrementalSource.Mutation -> {
                    // These four arrays are required; a missing one makes getAsJsonArray return
                    // null and the loops throw.
                    val adds = event.data.getAsJsonArray("adds")
                    val removes = event.data.getAsJsonArray("removes")
                    val attributes = event.data.getAsJsonArray("attributes")
                    val texts = event.data.getAsJsonArray("texts")
                    // iterate over all mutated nodes
                    adds.forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("parentId", "nextId", "previousId"), idMap)
                        // Each added node's subtree is remapped and given the current rootId, like
                        // the full snapshot tree.
                        val node = element.asJsonObject.get("node").asJsonObject
                        remapNodeIds(node)
                        setRootIds(node, rootId)
                    }
                    removes.forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("parentId", "id"), idMap)
                    }
                    attributes.forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("id"), idMap)
                    }
                    texts.forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("id"), idMap)
                    }
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                IncrementalSource.MouseMove,
                IncrementalSource.TouchMove,
                -> {
                    // Position entries carry their own ids; the event itself has no top-level id
                    // remapped here.
                    event.data.getAsJsonArray("positions").forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("id"), idMap)
                    }
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                IncrementalSource.MouseInteraction,
                IncrementalSource.Scroll,
                IncrementalSource.Input,
                IncrementalSource.MediaInteraction,
                IncrementalSource.Drag,
                IncrementalSource.MouseClick,
                -> {
                    // Only the top-level id is remapped; other fields pass through untouched.
                    remapIdFields(event.data, listOf("id"), idMap)
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                IncrementalSource.StyleSheetRule,
                IncrementalSource.StyleDeclaration,
                -> {
                    remapIdFields(event.data, listOf("id"), idMap)
                    // Style ids use their own cache so they never collide with node-id mappings.
                    remapIdFields(event.data, listOf("styleId"), styleIdMap)
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                // The canvas element's id is remapped like every other node id.
                IncrementalSource.CanvasMutation -> {
                    remapIdFields(event.data, listOf("id"), idMap)
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                IncrementalSource.SelectionChange -> {
                    // Range start and end are node ids and are remapped through the same node
                    // cache.
                    val ranges = event.data.getAsJsonArray("ranges")
                    ranges.forEach { element ->
                        remapIdFields(element.asJsonObject, listOf("start", "end"), idMap)
                    }
                    SerializedEvent(
                        EventType.IncrementalSnapshot.code,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }

                else -> {
                    // Keeps the original event type instead of forcing IncrementalSnapshot.
                    SerializedEvent(
                        event.type,
                        timestamp,
                        event.data,
                        -1L,
                    )
                }
            }?.let {
                // A null result only comes from ViewportResize, which is reported as a failure.
                Result.success(it)
            } ?: Result.failure(ViewportResizeException())
        } else if (event.type == EventType.IncrementalSnapshot.code) {
            // Only reachable when hasFullSnapshot is false.
            Result.failure(IncrementalBeforeFullException())
        } else {
            // Any type other than full or incremental snapshot is rejected.
            Result.failure(EventFormatException("Unsupported event type: ${event.type}"))
        }

    /**
     * Updates the document's tree structure with globally unique ids and caches changes in [idMap].
     *
     * @param obj relatively unprocessed rrweb tree structure
     */
    fun remapNodeIds(obj: JsonObject) {
        // The cache makes ids seen before in this document map to the same new id.
        remapIdFields(obj, listOf("id", "rootId"), idMap)
        if (obj.has("childNodes")) {
            val childNodes = obj.getAsJsonArray("childNodes")
            for (i in 0 until childNodes.size()) {
                remapNodeIds(childNodes.get(i).asJsonObject)
            }
        }
    }

    companion object {
        private fun setRootIds(
            obj: JsonObject,
            rootId: Int,
        ) {
            // Document nodes never receive a rootId; existing rootIds are kept.
            if (obj.has("type")) {
                if (obj.get("type").asInt != NodeType.Document.code) {
                    if (!obj.has("rootId")) {
                        obj.addProperty("rootId", rootId)
                    }
                }
            }
            // Recurses only when childNodes is actually an array.
            if (obj.has("childNodes") && obj.get("childNodes") is JsonArray) {
                val childNodes = obj.getAsJsonArray("childNodes")
                for (i in 0 until childNodes.size()) {
                    setRootIds(childNodes[i].asJsonObject, rootId)
                }
            }
        }

        /**
         * Remaps node ids of the provided [keys] in [obj] with globally unique ids [IdGenerator].
         * Each id maps to the same new id if previously processed on the same document because of [cache].
         *
         * @param obj JsonObject rrweb structure
         * @param keys keys to be remapped to a newly generated globally unique id
         * @param cache cached id mapping. Ensures consistent translation between ids from events of the same document.
         */
        fun remapIdFields(
            obj: JsonObject,
            keys: List<String>,
            cache: MutableMap<Int, Int>,
        ) {
            // Absent or JSON-null fields are skipped; the value is truncated to Int.
            keys.forEach { attribute ->
                if (obj.has(attribute) && !obj.get(attribute).isJsonNull) {
                    val oldId = obj.get(attribute).asNumber.toInt()
                    val newId =
                        cache.getOrPut(oldId) {
                            // overwrite all node ids with globally unique ids
                            IdGenerator.nextId()
                        }
                    // Overwrites the field in place, so the caller's object is mutated.
                    obj.addProperty(attribute, newId)
                }
            }
        }
    }
}
