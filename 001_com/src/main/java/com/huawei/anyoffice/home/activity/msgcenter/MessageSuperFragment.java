/*
 * Registers each fragment instance as an observer of the shared MessageCenterObservable singleton
 * in onCreate and unregisters it in onDestroy, so it receives notifications only between those two
 * calls. update does nothing here; a subclass overrides it to react to message-center changes.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import android.app.Fragment;
import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

/**
 * Super Fragment
 */
public class MessageSuperFragment extends Fragment implements Observer{
	
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MessageCenterObservable observable = MessageCenterObservable.getInstance();
        observable.addObserver(this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        MessageCenterObservable observable = MessageCenterObservable.getInstance();
        observable.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, final Object data) {
    	//  nothing to do
    }
}
