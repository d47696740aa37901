/*
 * Opens the app's SQLite database through ORMLite, creating tables for Transfer, TransferFile,
 * User and Contact on first use and rebuilding them whenever the version changes. Callers get each
 * table's RuntimeExceptionDao from a getter that fetches it once and caches it in a field, and
 * close() clears those caches along with the connection. Both schema steps wrap SQLException in
 * RuntimeException, so schema failures surface as unchecked exceptions.
 */
package no.valtenor.filemail.app.data.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import no.valtenor.filemail.app.data.models.Contact;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;

public class FileMailDataHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "FileMail";
	/**
	 * Raising this value makes onUpgrade run on the next open, which deletes every stored row.
	 */
	private static final int DATABASE_VERSION = 17;

	/**
	 * Cached DAOs, null until their getter first runs and again after close().
	 */
	private RuntimeExceptionDao<Transfer, Integer> mTransferRuntimeDao = null;
	private RuntimeExceptionDao<User, Integer> mUserRuntimeDao = null;
	private RuntimeExceptionDao<TransferFile, Integer> mTransferFileRuntimeDao = null;
	private RuntimeExceptionDao<Contact, Integer> mContactRuntimeDao = null;

	public FileMailDataHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
		try {
			Log.i(FileMailDataHelper.class.getName(), "onCreate");

			TableUtils.createTable(connectionSource, Transfer.class);
			TableUtils.createTable(connectionSource, TransferFile.class);
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, Contact.class);
		} catch (final SQLException ex) {
			Log.e(FileMailDataHelper.class.getName(), "Can't create database", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Ignores oldVersion and newVersion: each table is dropped, with true letting a missing table
	 * pass without error, then onCreate builds an empty schema, so all stored data is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.i(FileMailDataHelper.class.getName(), "onUpgrade");
		try {
			TableUtils.dropTable(connectionSource, Transfer.class, true);
			TableUtils.dropTable(connectionSource, TransferFile.class, true);
			TableUtils.dropTable(connectionSource, User.class, true);
			TableUtils.dropTable(connectionSource, Contact.class, true);

			onCreate(database, connectionSource);
		} catch (final SQLException ex) {
			Log.e(FileMailDataHelper.class.getName(), "Can't upgrade database", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Fetches the DAO on the first call and returns the cached instance afterwards; the three
	 * getters below follow the same pattern.
	 */
	public RuntimeExceptionDao<Transfer, Integer> getTransferDataDao() {
		if (mTransferRuntimeDao == null) {
			mTransferRuntimeDao = getRuntimeExceptionDao(Transfer.class);
		}
		return mTransferRuntimeDao;
	}

	public RuntimeExceptionDao<TransferFile, Integer> getTransferFileDataDao() {
		if (mTransferFileRuntimeDao == null) {
			mTransferFileRuntimeDao = getRuntimeExceptionDao(TransferFile.class);
		}
		return mTransferFileRuntimeDao;
	}

	public RuntimeExceptionDao<User, Integer> getUserDataDao() {
		if(mUserRuntimeDao == null){
			mUserRuntimeDao = getRuntimeExceptionDao(User.class);
		}
		return mUserRuntimeDao;
	}

	public RuntimeExceptionDao<Contact, Integer> getContactDataDao() {
		if(mContactRuntimeDao == null){
			mContactRuntimeDao = getRuntimeExceptionDao(Contact.class);
		}
		return mContactRuntimeDao;
	}

	/**
	 * Clearing the fields after super.close() makes the next getter call fetch new DAOs instead of
	 * returning ones tied to the closed helper.
	 */
	@Override
	public void close() {
		super.close();
		mTransferRuntimeDao = null;
		mUserRuntimeDao = null;
		mTransferFileRuntimeDao = null;
		mContactRuntimeDao = null;
	}
}
