/*
 * Shared drama helpers: random numbers, drama text, the in-memory watch history and id sets, the
 * user-message fetch and a one-thread task queue.
 */
package unnamed

import com.bellalix.template.bean.DramaTabDramaBean
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.module.follow.FollowModel
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.fetch
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.Gson
import java.util.concurrent.Executors
import kotlin.random.Random

object RandomRanger {
    /** A random number from [min] to [max], both included. */
    fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)
}

object DramaTitleHelper {
    fun toTitle(drama: DJXDrama) = drama.title

    /** The drama as stored text, its id and episode included. */
    fun toText(drama: DJXDrama): String = Gson().toJson(drama)
}

/** The watch history and the ids the player pages keep. */
object DramaStore {
    val history = mutableListOf<DramaTabDramaBean>()
    private val dramaIds = HashSet<Long>()
    private val unlockedIds = HashSet<Long>()

    /**
     * Hands out the set itself, so callers add and remove ids in the store directly.
     */
    fun getDramaIds() = dramaIds

    fun getUnlockedIds() = unlockedIds

    fun addDrama(bean: DramaTabDramaBean) {
        // A drama already in the history moves to the front instead of appearing twice: adding B
        // to [A, B] gives [B, A].
        history.removeAll { it.dramaString == bean.dramaString }
        history.add(0, bean)
    }
}

object DramaUnlockHelper {
    /** Fetches the user's message for [drama] (its episode counts, unlock limits and follow state). */
    fun loadDramaMsg(drama: DJXDrama, onLoaded: (UserDramaMsg) -> Unit) {
        DramaApiHelper.api.userDramaMsg(drama.id).fetch { msg ->
            DramaApiHelper.getUserDramaMsg().value = msg
            // Set after the live value and before onLoaded, so the callback sees both.
            FollowModel.setFollowed(drama.id.toInt(), msg.isFollowed())
            onLoaded(msg)
        }
    }
}

object DramaInfoLoader {
    fun load(drama: DJXDrama, onLoaded: () -> Unit) = DramaUnlockHelper.loadDramaMsg(drama) { onLoaded() }
}

object DramaTaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * One worker thread runs the tasks one at a time, in the order they were given.
     */
    fun execute(task: () -> Unit) = executor.execute(task)
}
