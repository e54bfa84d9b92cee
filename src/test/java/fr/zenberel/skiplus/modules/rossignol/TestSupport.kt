package fr.zenberel.skiplus.modules.rossignol

import android.os.Looper
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import fr.zenberel.modules.common.MainActivity
import fr.zenberel.modules.login.core.LoginManager
import fr.zenberel.modules.login.core.Profile
import java.time.Duration
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs Room's and LiveData's background work at once on the test's thread, and forgets the
 * view-model factory that AndroidX keeps from an earlier test's Application. Joda's clock stands
 * at 10:00 today, so times built before and after a step fall in the same minute and day.
 */
class InstantTasks : ExternalResource() {
    override fun before() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(10, 0, 0, 0).millis)
    }

    override fun after() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        DateTimeUtils.setCurrentMillisSystem()
    }
}

/** Runs the main looper's due tasks and returns the data's latest value. */
fun <T> LiveData<T>.latest(): T? {
    observeForever { }
    idle()
    return value
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Moves Robolectric's clock on, running what falls due on the way. */
fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

/** Stores a profile as sign-in would. */
fun signIn(isZenberel: Boolean) {
    Hawk.put(LoginManager.PROFILE_KEY, Profile(isZenberel))
}

/** Starts the app's launcher activity. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** Lays a list out and returns its rows. */
fun RecyclerView.rows(): List<View> {
    measure(0, 0)
    layout(0, 0, 1000, 4000)
    return (0 until childCount).map { getChildAt(it) }
}
