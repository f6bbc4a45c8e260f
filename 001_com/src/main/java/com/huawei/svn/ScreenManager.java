/*
 * Keeps a process-wide list of open activities in a static ArrayList behind a lazily created
 * singleton, so screens can register when created, leave when destroyed and be finished together.
 * Activities are appended in push order, which makes the last element the most recent one.
 * popAllActivity finishes them newest first, sets the list to null and then ends the process with
 * System.exit(0).
 */
package com.huawei.svn;

import android.app.Activity;

import java.util.ArrayList;

public class ScreenManager {

    private static ScreenManager instance;
    private static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    
    private ScreenManager(){
    }
        public static ScreenManager getInstance(){
                 if(instance == null){
                        instance =new ScreenManager();
                    }
                 return instance;
        }

        public void popActivity(Activity activity){
        	System.out.println("pop");
                   // Removing a null or unregistered activity does nothing.
                   if(activity != null && activityStack.contains(activity)){
                          activityStack.remove(activity);
                  }
         }
        
         public Activity getTopActivity(){
        	 // On an empty list this reads index -1, which ArrayList rejects with
        	 // IndexOutOfBoundsException.
        	 return activityStack.get(activityStack.size() -1);
        }

         public void pushActivity(Activity activity){
        	 System.out.println("push");
                    // Recreates the list if popAllActivity has set it to null.
                    if(activityStack == null){
                           activityStack = new ArrayList<Activity>();
                   }
                    // Null activities and duplicates are ignored, so each activity appears at most
                    // once.
                    if(activity!=null && !activityStack.contains(activity)){
                           activityStack.add(activity);
                   }
        }
        
         
        public void popAllActivity(){
               if(activityStack.size() > 0){
            	   int size = activityStack.size() - 1;
            	   for(int i = size; i >= 0; i--){
            		   Activity activity = activityStack.get(i);
            		   System.out.println("class name is " + activity.getClass());
            		   activity.finish(); 
            	   }
                  
               }
               
              // The list is dropped before System.exit ends the process, so nothing after this
              // method's last call runs.
              activityStack = null;
              System.exit(0);
       }
}
