/*
 * Keeps the app's persistent state in one SQLite database with three tables: package names to
 * lock, the passcode, and the chosen background drawable id. Callers construct the helper and call
 * openToRead or openToWrite to set the shared LockDB handle. They then use the query and update
 * methods and close the helper when done; every other method goes through that handle. Tables are
 * created the first time the database file is made and are left unchanged on upgrade. Many methods
 * catch errors, print them and fall back to a default such as false, 0 or an empty result.
 */
package com.pridalor.applock;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	
	 
	private static final String DATABASE_NAME = "LockDB"; 
	private static final int DATABASE_VERSION = 1; 
	/**
	 * Null until openToRead or openToWrite runs, so every query method needs one of those calls
	 * first.
	 */
	private SQLiteDatabase LockDB;
	/**
	 * Set to 0 when the tables are created, and to 1 when InsertToDBIfNotExist removes a row.
	 */
	private int first;
	private String LockTable="LockTable";
	private String PassTable="PassTable";
	private String LayoutTable="LayoutTable";
	private String SCRIPT_CREATE_DATABASE = "CREATE TABLE  IF NOT EXISTS "+LockTable+"( PacageName VARCHAR );";
	private String SCRIPT_CREATE_DATABASEPassTable = " CREATE TABLE  IF NOT EXISTS "+PassTable+"( PassWord VARCHAR );";
	/**
	 * myIndex is a primary key, so a second row with the same index is rejected. UpdateLayout
	 * works only on the row whose index is 0.
	 */
	private String SCRIPT_CREATE_DATABASELayoutTable = " CREATE TABLE IF NOT EXISTS "+LayoutTable+"( Layout VARCHAR,myIndex int PRIMARY KEY );";
	

	protected SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION );
	}  
	
	@Override 
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SCRIPT_CREATE_DATABASE);
		db.execSQL(SCRIPT_CREATE_DATABASEPassTable);
		db.execSQL(SCRIPT_CREATE_DATABASELayoutTable);
		first=0;
	}
    
	/**
	 * With DATABASE_VERSION at 1 this is not reached. A higher version would call it and leave the
	 * tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * getReadableDatabase normally opens the same writable database, which is why callers that
	 * opened for reading can still insert and update.
	 */
	protected SQLiteHelper openToRead() throws SQLException{
		LockDB = this.getReadableDatabase();
		return this;
	}

	protected SQLiteHelper openToWrite() throws SQLException{
		LockDB = this.getWritableDatabase();
		return this;
	}

	/**
	 * Returns true whenever the query yields a cursor, which is closed straight away. Rows are not
	 * counted, so an empty table still gives true.
	 */
	protected boolean IfDBExist(){
		boolean TableExist=false;
		Cursor mycursor=LockDB.rawQuery("select * from "+LockTable, null);                 	
		if(mycursor != null){
			mycursor.close();
			TableExist=true;
		}
			return TableExist;
	}
	
	/**
	 * Syncs one package with a checkbox state. The scan compares names ignoring case. A match with
	 * isChecked false deletes the row, and the insert runs only when no match was found and
	 * isChecked is true. Example: with "com.App" stored, ("com.app", true) changes nothing,
	 * ("com.app", false) deletes it, and ("com.other", true) adds a row.
	 */
	protected void InsertToDBIfNotExist(String PacageName,boolean isChecked){
		try { 
			Cursor mycursor=LockDB.rawQuery("select * from "+LockTable, null);                 	
			boolean Exist=false;
			if(mycursor != null){
				while(mycursor.moveToNext()){
					if(PacageName.toLowerCase().equals((mycursor.getString(mycursor.getColumnIndex("PacageName"))).toLowerCase()))
					{
						Exist=true;
						if(!isChecked){
							DeleteRowWhereVal(PacageName);
							first=1;
						}
					}

				}
				
		    }
			mycursor.close();
			if(!Exist&&isChecked) LockDB.execSQL("INSERT INTO "+LockTable+" Values (?)", new Object[]{PacageName});
	        }
	
		catch (SQLiteException se) {
			se.printStackTrace();
			Log.e(getClass().getSimpleName(), "create/Open the database problem");
			Log.e(getClass().getSimpleName(), "Could not create records");
		}
	}
	
	/**
	 * Inserts each name with no duplicate check and no transaction. An SQLite error stops the
	 * loop, and the rows already written stay.
	 */
	protected void InsertArrayToDB(String PacageName[]) {
			try{                
				for(int i=0;i<PacageName.length;i++)
				{	LockDB.execSQL("INSERT INTO "+LockTable+" Values (?);", new Object[]{PacageName[i]});
				}	            
    		      
			} catch (SQLiteException se) {
				Log.e(getClass().getSimpleName(), "create/Open the database problem");
				Log.e(getClass().getSimpleName(), "Could not create records");
			}
	}
	/**
	 * Linear case-insensitive scan of LockTable. Returns false when nothing matches or the query
	 * fails.
	 */
	protected boolean IsExist(String PackAge){
		try{                   
			Cursor mycursor=LockDB.rawQuery("select * from "+LockTable, null);                 	
			if(mycursor != null){
				while(mycursor.moveToNext()){
					if(PackAge.toLowerCase().equals((mycursor.getString(mycursor.getColumnIndex("PacageName"))).toLowerCase()))
					{
						mycursor.close();
					        	return true;
					}
				}
				mycursor.close();
		    }
	            
    		      
			} catch (SQLiteException se) {
				se.printStackTrace();
			
			}
		return false;
	}
	
	
	/**
	 * Returns true when LockTable holds at least one row. An empty table or a failing query gives
	 * false.
	 */
	protected boolean IfDBNull(){
		boolean DBNotEmpty=false;
        try{
                Cursor c;
                c = LockDB.rawQuery("SELECT  PacageName  FROM "+LockTable, null);
                if(c != null){
                        if(c.moveToFirst()){
                        	System.out.println("DBNotEmpty");
                        	c.close();
                         	DBNotEmpty=true;
                        
                        }
                        else
                        {
                        	System.out.println("DBisAmpty");
                        	c.close();
                        }
                }
        } catch(Exception e) {
                e.printStackTrace();
        }
	return DBNotEmpty;
}
	
	protected void PrintDB(){
		Cursor mycursor=LockDB.rawQuery("select * from "+LockTable, null);                 	
		if(mycursor != null){
			while(mycursor.moveToNext()){
				Log.w("colcolcolcolcol",mycursor.getString(mycursor.getColumnIndex("PacageName")));
		        
		    }
	        
		}
		mycursor.close();
	
	}
	
	protected void DeleteTable(){
		Log.w("TableDletedTableDletedTableDleted","TableDletedTableDletedTableDleted");
		LockDB.delete(LockTable, null, null);
	}
	/**
	 * LIKE makes the match case-insensitive for ASCII letters, and any % or _ in val acts as a
	 * wildcard, so one call can remove several rows.
	 */
	protected void DeleteRowWhereVal(String val){
		System.out.println("RowDleted");
		LockDB.delete(LockTable, "PacageName"+" like ?", new String[]{val});
	}
	/**
	 * Unlike InsertToDBIfNotExist, this adds the row without looking for an existing one, so
	 * repeated checked calls create duplicates.
	 */
	protected void DeleteOrAdd(String PacageName,boolean isChecked){
		if(isChecked) LockDB.execSQL("INSERT INTO "+LockTable+" Values (?)", new Object[]{PacageName});
		else DeleteRowWhereVal(PacageName);
	}
	
	protected void InsertPass(String Pass){
		try { 
                    LockDB.execSQL("INSERT INTO "+PassTable+" Values (?)", new Object[]{Pass});
		}
		catch (Exception se) {
			se.printStackTrace();
		}
}
	/**
	 * Both numbers are written as quoted text. Column affinity stores Layout as text and myIndex
	 * as an integer. A repeated myIndex breaks the primary key, and that error is only printed.
	 */
	protected void InsertLayout(int Layout,int myIndex){
		try { 
                    LockDB.execSQL("INSERT INTO "+LayoutTable+" Values (" +"'"+Layout+"'"+","+"'"+myIndex+"'"+")");
		}
		catch (Exception se) {
			se.printStackTrace();
		}
	}
	/**
	 * Changes only the row whose myIndex is 0. If that row was never inserted, the statement
	 * matches nothing and the choice is not stored.
	 */
	protected void UpdateLayout(int Layout){
		try { 

			LockDB.execSQL("UPDATE LayoutTable SET Layout='"+Layout+"' WHERE myIndex=0 ");

		}
		catch (Exception se) {
			se.printStackTrace();
		}
	}

	
	/**
	 * Reads every row and keeps the Layout of the last one, converting the stored text to an int.
	 * An empty table returns 0.
	 */
	protected int GetLayout(){
		int Layout=0;
		Cursor mycursor = null;
		try {  
            mycursor=LockDB.rawQuery("select * from "+LayoutTable, null);                 	
            if(mycursor != null){
            	while(mycursor.moveToNext()){
            		
                	Layout = mycursor.getInt(mycursor.getColumnIndex("Layout"));
        	
            	}	}
		}
		catch (Exception se) {
	                     	
	                     	se.printStackTrace();
	                     }
		mycursor.close();
		
		return Layout;
	
	}
	/**
	 * Returns true as soon as any stored password has exactly four characters. Shorter or longer
	 * entries are skipped, and an empty table or a failing query gives false.
	 */
	protected boolean IfPassExist(){
		try{  Cursor     mycursor=LockDB.rawQuery("select * from "+PassTable, null);                 	
	if(mycursor != null){
		while(mycursor.moveToNext()){
			if (mycursor.getString(mycursor.getColumnIndex("PassWord")).length()==4){
		mycursor.close();
		return true;}
	        
	    }
	}
	mycursor.close();
	}
	catch (Exception se) {
                     	
                     	se.printStackTrace();
                     }
		return false;
	}
	/**
	 * Logs one masked line per stored password, which shows how many rows exist without revealing
	 * their values.
	 */
	protected void PrintPassDB(){
		Cursor mycursor=LockDB.rawQuery("select * from "+PassTable, null);                 	
		if(mycursor != null){
			while(mycursor.moveToNext()){
				// The stored password itself is never written to the log.
				Log.w("colcolcolcolcol","****");
		        
		    }
	        
		}
		mycursor.close();
	
	}
	/**
	 * Returns the password from the last row read, or an empty string when the table has no rows.
	 */
	protected String GetPassDB(){
		String Pass="";
		Cursor mycursor = null;
		try {  
                	mycursor=LockDB.rawQuery("select * from "+PassTable, null);                 	
                   if(mycursor != null){
                     while(mycursor.moveToNext()){
                    	Pass = mycursor.getString(mycursor.getColumnIndex("PassWord"));
                     }
                         
		    }
		   
                        }
		
		catch(Exception e) {	
			e.printStackTrace();
		}
		
		            mycursor.close();
		return Pass;
		 
	}
	
	/**
	 * Builds one AppInfo per LockTable row, with only its package name set. If an error occurs,
	 * the list gathered so far is returned.
	 */
	protected List<AppInfo> GetPackagesDB() {
		
		
		Cursor mycursor=LockDB.rawQuery("select * from "+LockTable, null);                 	
		
		List<AppInfo> ListPackagesDB = new ArrayList<AppInfo>();
		AppInfo NewAppInfo;
		
		try {
		if(mycursor != null){
			while(mycursor.moveToNext()){
				 NewAppInfo=new AppInfo();
				NewAppInfo.setPackageName(mycursor.getString(mycursor.getColumnIndex("PacageName")));
				ListPackagesDB.add(NewAppInfo);
		    }
	        
		}
		mycursor.close();
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	return ListPackagesDB;
	}

	
}
