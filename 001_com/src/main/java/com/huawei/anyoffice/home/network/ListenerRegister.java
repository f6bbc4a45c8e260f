/*
 * Keeps a lock-guarded list of IMessageListener instances and fans each Message out to them.
 * Registration, removal and clearing may come from any thread. dispatchMessage starts one new
 * thread per registered listener, so listeners run concurrently and in no guaranteed order. The
 * caller never waits for onMessage to finish.
 */
package com.huawei.anyoffice.home.network;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
* <消息监听的注册处理类>
* 每条消息在单独的线程中分发给每个已注册的监听
* 
*/
public class ListenerRegister 
{
    private List<IMessageListener> listeners;
    /**
     * Guards listeners. dispatchMessage holds it only while starting threads, so add or remove
     * waits for thread creation, not for listener work.
     */
    private Lock lock = new ReentrantLock();
    
    public ListenerRegister()
    {
        listeners = new ArrayList<IMessageListener>();
    }
    
    public void addListener(IMessageListener listener)
    {
        lock.lock();
        try
        {
            // Duplicates are kept: a listener added twice gets two threads per message, and one
            // removeListener call drops only one entry.
            listeners.add(listener);
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public void removeListener(IMessageListener listener)
    {
        lock.lock();
        try
        {
            listeners.remove(listener);
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public void clearListeners()
    {
        lock.lock();
        try
        {
            listeners.clear();
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public void dispatchMessage(Message msg)
    {
        lock.lock();
        try
        {
            for (IMessageListener listener : listeners)
            {
                // Every listener receives the same Message instance.
                Thread thread = new Thread(new MessageRunnable(msg, listener));
                thread.start();
            }
        }
        finally
        {
            lock.unlock();
        }
    }
    
    private static class MessageRunnable implements Runnable
    {
        private Message message;
        private IMessageListener listener;
                
        public MessageRunnable(Message message, IMessageListener listener)
        {
            this.message = message;
            this.listener = listener;
        }
        
        @Override
        public void run()
        {
            listener.onMessage(message);
        }
        
    }
    
}
