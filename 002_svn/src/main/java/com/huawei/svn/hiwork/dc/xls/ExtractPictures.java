/*
 * Collects picture shape data from an Excel drawing record tree by walking its Escher containers.
 * Each container's anchor and option records are grouped under one key. findPictures starts the
 * walk at the top container, then keeps only entries that report a picture file name. The result
 * stays in the shapes field and is returned unchanged on later calls.
 */
package com.huawei.svn.hiwork.dc.xls;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.record.EscherAggregate;

public class ExtractPictures {
    
    /**
     * Keys are container numbers stored as strings, so TreeMap orders them as text: "10" sorts
     * before "2".
     */
    private Map<String,ShapeInformation> shapes=new TreeMap<String,ShapeInformation>();
    /**
     * Cleared only after a completed walk. A null aggregate or container returns early without
     * clearing it, so a later call can still walk.
     */
    private boolean isDoFindPicturesMethod=true;
    /**
     * Highest container number handed out so far. The top container is 1, so the first nested
     * container gets 2.
     */
    private int maxLevel=1;
    
    /** 初始化解析后图片文件***/
    public Map<String,ShapeInformation> findPictures(EscherAggregate escherAggregate) {
        
        if(!isDoFindPicturesMethod){
            return shapes;
        }
        if(null==escherAggregate){
            return shapes;
        }
        EscherContainerRecord escherContainer = escherAggregate.getEscherContainer();
        if(null==escherContainer){
            return shapes;
        }
        iterateContainer(escherContainer,1);  //迭代式容器
        //剔除没有图片
        Set<String> set = shapes.keySet();
        Iterator<String> iter = set.iterator();
        // Removing through the keySet iterator removes the entry from the map itself and avoids
        // the ConcurrentModificationException that shapes.remove would cause during iteration.
        while(iter.hasNext()){
            String keyString = iter.next();
            if(shapes.get(keyString).getPictureFilename()==null){
                iter.remove();
            }
        }
        isDoFindPicturesMethod=false;
        return shapes;
        
    }
    
    private void iterateContainer(EscherContainerRecord escherContainer, int level) {
        List<? extends EscherRecord> childRecords = escherContainer.getChildRecords();  //得到所有子记录
        Iterator<? extends EscherRecord> listIterator = childRecords.iterator();
        while(listIterator.hasNext()) {
            EscherRecord next = listIterator.next();
            if (next instanceof EscherContainerRecord) {
                EscherContainerRecord record = (EscherContainerRecord) next;
                level = ++maxLevel;
                iterateContainer(record, level);
            }else if (next instanceof EscherClientAnchorRecord) {
                EscherClientAnchorRecord anchrRecord = (EscherClientAnchorRecord) next;
                // Anchor and option records from the same container share this key, so they end up
                // in one ShapeInformation whichever record comes first.
                String key = String.valueOf(level);
                if(shapes.containsKey(key)){
                    shapes.get(key).setAnchorRecord(anchrRecord);
                }else{
                    ShapeInformation shape=new ShapeInformation(level);
                    shape.setAnchorRecord(anchrRecord);
                    shapes.put(key, shape);
                }
            }else if (next instanceof EscherOptRecord) {
                EscherOptRecord optRecord = (EscherOptRecord) next;
                String key = String.valueOf(level);
                if(shapes.containsKey(key)){
                    shapes.get(key).setOptRecord(optRecord);
                }else{
                    ShapeInformation shape=new ShapeInformation(level);
                    shape.setOptRecord(optRecord);
                    shapes.put(key, shape);
                }
            }
        }
        
    }
    
    public final static void main(String args[]) {

    }
}
