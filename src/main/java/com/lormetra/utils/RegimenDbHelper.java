package com.lormetra.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lormetra.bean.MenuItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * SQLite helper for RegimenDB.db whose onCreate and onUpgrade do nothing. The tables common and
 * Statistics are instead created on demand by ensureTable, which each of the three data methods
 * calls. queryRandom reads random MenuItem rows, updateStatistics keeps one Statistics row per
 * date and imei with running totals and maxima, and syncCommon rebuilds common from a supplied
 * list. Each method opens its own database through a new helper instance and closes it before
 * returning.
 */
public class RegimenDbHelper extends SQLiteOpenHelper {

	/**
	 * queryRandom replaces this with a fresh list on each call, so a list returned earlier is not
	 * changed by later queries.
	 */
	private List items = new ArrayList();
	public RegimenDbHelper(Context context){
		super(context,"RegimenDB.db",null, 1);  
	}
	public RegimenDbHelper(Context context, String name) {
		this(context, name, 1);
	}
	
    public RegimenDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
	public RegimenDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
		
	}
	
	public List queryRandom(Context context,String type,String categories,int limit){
		items = new ArrayList();
		if(ensureTable(context,type)){
		SQLiteDatabase sql= new RegimenDbHelper(context,"RegimenDB.db").getWritableDatabase();
		String sqlString = "";
	    // type becomes the table name and categories a comma-separated id list. For example,
	    // common, "2,5" and limit 3 give select * from common where categoryId in (2,5) ORDER BY
	    // RANDOM() limit 3. An empty categories string drops the where clause.
	    if(categories != "" && !categories.equals("")){
		   sqlString = "select * from "+type+" where categoryId in ("+categories+") ORDER BY RANDOM() limit "+limit;
		}else{
		   sqlString = "select * from "+type+" ORDER BY RANDOM() limit "+limit; 
		}
	    // Query or column errors are printed and swallowed, so the caller gets whatever rows were
	    // read before the failure, possibly none.
	    try{
	        Cursor cursor = sql.rawQuery(sqlString, null);
	        if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					MenuItem menuitem = new MenuItem(); 
					menuitem.setId(cursor.getInt(cursor.getColumnIndex("id")));
					menuitem.setContent(cursor.getString(cursor.getColumnIndex("content")));
					menuitem.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
					menuitem.setAddTime(cursor.getString(cursor.getColumnIndex("addTime")));
					menuitem.setBad(cursor.getInt(cursor.getColumnIndex("bad")));
					menuitem.setGood(cursor.getInt(cursor.getColumnIndex("good")));
					menuitem.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
					items.add(menuitem);
				}
	        }
	        cursor.close();
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
		sql.close();
		}
	    return items;
	}
	
	/**
	 * Adds count to today's row for imei. Example: if the largest stored total is 40, the largest
	 * maxCount is 12 and today's row has count 5, then count 3 updates that row to count 8, total
	 * 43, maxCount 12. With no row for today, it inserts count 3, total 43, maxCount 12. The very
	 * first row takes count for count, total and maxCount.
	 */
	public boolean updateStatistics( Context context, int count,String imei){
		SQLiteDatabase sql= new RegimenDbHelper(context,"RegimenDB.db").getWritableDatabase();
		if(ensureTable(context,"Statistics")){
			Date date = new Date();
			String curDate = DateFormatUtil.formatDate(date);
			String sqlString = "";
			try{
				Cursor cursor = sql.rawQuery("select * from Statistics", null);
			    cursor.getCount();
				if(cursor.getCount()==0){
					
					sql.execSQL("insert into Statistics(count,uploadFlag,date,total,maxCount,imei,isDelete) values(?,0,?,?,?,?,1)",
							new Object[]{count, curDate, count, count, String.valueOf(imei)});
				}else{
					cursor.close();
					// MAX(total) spans all rows regardless of imei, so totals accumulate across
					// every device stored in the table.
					cursor = sql.rawQuery("select MAX(total) as total from Statistics", null);
					int total = 0;
					if(cursor.getCount()>0){
					  cursor.moveToFirst();
					  total = cursor.getInt(0);
					}
					cursor.close();
					cursor = sql.rawQuery("select * from Statistics where date = ? and imei = ?", new String[]{curDate, String.valueOf(imei)});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						int dayCount = cursor.getInt(cursor.getColumnIndex("count"));
						int newtotal = total+count;
						int newCount = dayCount+count;
						cursor.close();
						cursor = sql.rawQuery("select MAX(maxCount) as maxCount from Statistics", null);
						 int maxCount=0;
						 if(cursor.getCount()>0){
							 cursor.moveToFirst();
							maxCount = cursor.getInt(cursor.getColumnIndex("maxCount"));
						 }else{
							 maxCount = 0;
						 }
						if(newCount>maxCount){
							maxCount = newCount;
						}
				        sqlString = "update statistics set count=? , date=? , total = ? , maxCount=? where imei=?  and date = ?"; 
				        sql.execSQL(sqlString, new Object[]{newCount, curDate, newtotal, maxCount, String.valueOf(imei), curDate});
					}else{
						int newtotal = total+count;
						cursor.close();
						cursor = sql.rawQuery("select MAX(maxCount) as maxCount from Statistics", null);
						int maxCount = 0;
						if(cursor.getCount()>0){
						    cursor.moveToFirst();
							maxCount = cursor.getInt(cursor.getColumnIndex("maxCount"));
						}
						if(count>maxCount){
							maxCount = count;
						}
						sqlString = "insert into Statistics(count,uploadFlag,date,total,maxCount,imei,isDelete) values(?,0,?,?,?,?,1)";
					
						sql.execSQL(sqlString, new Object[]{count, curDate, newtotal, maxCount, String.valueOf(imei)});
					}
				}
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			sql.close();
			// True means the table existed or was created, not that the write succeeded, since
			// exceptions above are only printed.
			return true;
		}
		sql.close();
		return false;
	}
	
	/**
	 * When the current row count of common differs from oldCount, drops the table, recreates it
	 * and inserts every MenuItem from newCommonList. It returns true only after such a rebuild,
	 * and false for equal counts or a failed drop. Example: 120 stored rows with oldCount 118
	 * triggers a rebuild, while 120 and 120 leaves the table untouched.
	 */
	public boolean syncCommon(Context context,int oldCount,List newCommonList){
		SQLiteDatabase sql= new RegimenDbHelper(context,"RegimenDB.db").getWritableDatabase();
		if(ensureTable(context,"common")){
			Cursor cursor= sql.rawQuery("select count(*) from common", null);
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				long newCount = cursor.getLong(0);
				cursor.close();
				// rebuild the table only when the row count differs
				if(newCount!=oldCount){
					try{
						sql.execSQL("drop table common");
						if(ensureTable(context,"common")){
							Iterator iterator = newCommonList.iterator();
							while(iterator.hasNext()){
								MenuItem menu = (MenuItem) iterator.next();
								ContentValues contentValues = new ContentValues();
								contentValues.put("id", menu.getId());
								contentValues.put("content",menu.getContent());
								contentValues.put("categoryId",menu.getCategoryId());
								contentValues.put("addTime",menu.getAddTime());
								contentValues.put("good",menu.getGood());
								contentValues.put("bad",menu.getBad());
								contentValues.put("isDelete",menu.getIsDelete());
								try{
								sql.insert("common",null,contentValues);
								}catch(Exception e){
								   sql.execSQL("drop tablecommon");
								 
								}
							
							}
							sql.close();
							return true;
						}
					}catch(Exception e){
						sql.close();
						return false;
					}
				}
			}
		}
		sql.close();
		return false;
	}
	
	/**
	 * Looks up type in sqlite_master and runs the matching create statement when the table is
	 * absent. type is compared by reference, so callers pass the literal constants "common" or
	 * "Statistics", as the methods here do. It returns false only when the create statement
	 * throws.
	 */
	public boolean ensureTable(Context context,String type){
		SQLiteDatabase sql= new RegimenDbHelper(context,"RegimenDB.db").getWritableDatabase();
		 // A setLocale failure is printed and does not stop the table check.
		 try { 
		     sql.setLocale(Locale.CHINA); 
		 }catch (Exception e) { 
		     e.printStackTrace(); 
		 } 
		String sqlString = null;
		if(type == "common"){
			sqlString = "SELECT tbl_name  FROM sqlite_master WHERE type='table' AND name='"+type+"'";
			
		}else if(type == "Statistics"){
			sqlString = "SELECT tbl_name  FROM sqlite_master WHERE type='table' AND name='"+type+"'";
			
		}
		
		Cursor cursor =  sql.rawQuery(sqlString, null);
		// create the table when it does not exist yet
		if(cursor.getCount()<=0){
			String sqls = "";
			if(type == "common"){
				sqls = "create table if not exists common(id int(11) PRIMARY KEY,content varchar(255),categoryId int(11),addTime datetime,good int(11),bad int(11),isDelete int(1))";
				
			}else if(type == "Statistics"){
				sqls = "create table if not exists Statistics(id INTEGER PRIMARY KEY,count int(11), uploadFlag int(11),date datetime,total int(11),maxCount int(11),imei varchar(255),isDelete int(1))";	
				
			}
			try{
				sql.execSQL(sqls);
			}catch(Exception e){
				cursor.close();
				sql.close();
				return false;
			}
		}
		cursor.close();
		sql.close();
		return true;
	}
	/**
	 * Schema work happens in ensureTable, so a version change here runs no migration.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	

}
