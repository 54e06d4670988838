/*
 * Holds a raw list of LoginRecord entries and joins their text forms into one list object.
 */
package com.ld.sdk.account.model;

import java.util.ArrayList;

public class LoginRecordList {
    private ArrayList records = new ArrayList();

    public ArrayList getRecords() {
        return records;
    }

    public void setRecords(ArrayList records) {
        this.records = records;
    }

    /**
     * Returns null for an empty list. Otherwise it wraps each record's toLoginJson in {list:[...]}
     * with commas only between items, so two records give {list:[r1,r2]}. Every item must be a
     * LoginRecord, or the cast throws.
     */
    public String toJson(){
        StringBuffer sb = new StringBuffer();
        String jsonArray = null;
        if(records.size() > 0){
            sb.append("{list:[");
            for(int i=0;i<records.size();i++){
                if(i == (records.size() -1) ){
                    sb.append(((LoginRecord)records.get(i)).toLoginJson());
                }
                else{
                    sb.append(((LoginRecord)records.get(i)).toLoginJson()).append(",");
                }
            }
            jsonArray = sb.append("]}").toString();
        }
        return jsonArray;
    }
}
