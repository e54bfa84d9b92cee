/*
 * Declares the Room database of analysed and unanalysed runs, downhills, skis and sessions, stored
 * as skimeter.db. getInstance hands out one shared instance per Application object. LevelConverter
 * lets Room store a Level as its integer id and read it back through Level.fromId. dayDao is not a
 * Room DAO: each call wraps runDao in a new DayDao, which computes days from runs.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.DayDao
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.DownhillDao
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.RunDao
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.SessionDao
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.SkiDao
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Session
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski

class LevelConverter {
    @TypeConverter
    fun fromLevel(level: Level): Int = level.id

    @TypeConverter
    fun toLevel(id: Int): Level = Level.fromId(id)
}

@Database(
    entities = [Run.Analysed::class, Run.NotAnalysed::class, Downhill::class, Ski::class, Session::class],
    version = 1,
    exportSchema = false
)
/**
 * Registered at database level, so every entity and DAO can use Level columns.
 */
@TypeConverters(LevelConverter::class)
abstract class SkimeterDatabase : RoomDatabase() {
    abstract fun runDao(): RunDao
    abstract fun downhillDao(): DownhillDao
    abstract fun skiDao(): SkiDao
    abstract fun sessionDao(): SessionDao

    fun dayDao() = DayDao(runDao())

    companion object {
        private var instance: SkimeterDatabase? = null
        // Compared by identity: a call with a different Application object builds a new database
        // and replaces the stored one.
        private var owner: Context? = null

        /**
         * One database per application; main-thread queries are allowed because the screens
         * query on the main thread.
         */
        @Synchronized
        fun getInstance(context: Context): SkimeterDatabase {
            // Using the application context keeps an Activity passed in from being held by the
            // instance.
            val application = context.applicationContext
            if (instance == null || owner !== application) {
                instance = Room.databaseBuilder(application, SkimeterDatabase::class.java, "skimeter.db")
                    .allowMainThreadQueries()
                    .build()
                owner = application
            }
            return instance!!
        }
    }
}
