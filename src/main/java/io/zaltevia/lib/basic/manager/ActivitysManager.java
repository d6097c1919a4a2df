/*
 * Keeps a process-wide list of open AppCompatActivity instances in the order they were added, so
 * the last entry is the top activity. Activities enter through add, and each remove method
 * finishes an activity before taking it out of the list. Because the list is a
 * CopyOnWriteArrayList, the loops that remove while iterating walk a snapshot and do not hit
 * ConcurrentModificationException. The mutating methods are synchronized on the shared instance
 * held by InnerClass.
 */
package io.zaltevia.lib.basic.manager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivitysManager
{
    private CopyOnWriteArrayList<AppCompatActivity> activityStack;

    /**
     * Holder class whose static block builds the shared instance the first time getInstance
     * touches it.
     */
    public static class InnerClass
    {
        public static ActivitysManager holder;

        static
        {
            holder = new ActivitysManager();
        }

        private InnerClass()
        {
        }
    }

    public ActivitysManager()
    {
        if (activityStack == null)
        {
            activityStack = new CopyOnWriteArrayList<>();
        }
    }

    public static ActivitysManager getInstance()
    {
        return InnerClass.holder;
    }


    public synchronized void add(@NonNull AppCompatActivity activity)
    {
        activityStack.add(activity);
    }

    /**
     * delete all activitys and clear.
     */
    public synchronized void clear()
    {
        if (activityStack.size() > 0)
        {
            for (AppCompatActivity activity : activityStack)
            {
                // remove finishes each activity first; the clear below then drops anything left.
                remove(activity);
            }
        }
        activityStack.clear();
    }

    /**
     * Returns the live list itself, so any change a caller makes affects tracking.
     */
    public CopyOnWriteArrayList<AppCompatActivity> getActivityStack()
    {
        return activityStack;
    }

    /**
     * get top activity. if stack size == 0,return null
     */
    public AppCompatActivity getTopActivity()
    {
        int size = activityStack.size();
        return size == 0 ? null : activityStack.get(size - 1);
    }


    /**
     * Finishes the activity before dropping it. It does nothing and returns false when the
     * activity is not tracked.
     */
    public synchronized boolean remove(@NonNull AppCompatActivity activity)
    {
        if (activityStack.contains(activity))
        {
            activity.finish();
            activityStack.remove(activity);
            return true;
        }
        return false;
    }

    /**
     * remove more except class
     *
     * @param clazz what activities you want not to remove
     * @param <T>
     */
    public synchronized <T extends RxAppCompatActivity> void removeAllExceptByClass(@NonNull Class<T> clazz)
    {
        if (activityStack.size() > 0)
        {
            for (AppCompatActivity activity : activityStack)
            {
                // Uses an exact class match, so subclasses of clazz are finished too.
                if (!activity.getClass().equals(clazz))
                {
                    remove(activity);
                }
            }
        }
    }

    /**
     * remove more except class
     *
     * @param className what activity name you want not to remove
     */
    public synchronized void removeAllExceptByName(@NonNull String className)
    {
        if (activityStack.size() > 0)
        {
            for (AppCompatActivity activity : activityStack)
            {
                // Compares simple names only, so a class with the kept name is spared in any
                // package.
                if (!activity.getClass().getSimpleName().equals(className))
                {
                    remove(activity);
                }
            }
        }
    }

    /**
     * remove more except classes
     *
     * @param activities what activity you want not to remove
     */
    public synchronized void removeMore(@NonNull AppCompatActivity... activities)
    {
        // Finishes every tracked activity not equal to any of activities.
        if (activities.length > 0)
        {
            // Reached only when at least one activity is given, so an empty argument list leaves
            // every activity running.
            for (AppCompatActivity activity : activityStack)
            {
                if (!Arrays.asList(activities).contains(activity))
                {
                    remove(activity);
                }
            }
        }
    }


    /**
     * Keeps every activity whose simple class name is MainActivity and finishes the rest.
     */
    public void removeNonMainActivities()
    {
        removeAllExceptByName("MainActivity");
    }
}
