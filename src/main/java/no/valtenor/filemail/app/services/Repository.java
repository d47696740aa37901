/*
 * Provides every database read and write the app makes for users, contacts, transfers and their
 * files, through the DAOs of one FileMailDataHelper created per instance. Most queries are built
 * with ORMLite's QueryBuilder, UpdateBuilder or DeleteBuilder on column names, and enum states are
 * stored and compared as their ordinal. Checked SQLException is rethrown as RuntimeException, so
 * callers see only unchecked failures. Several methods feed one another: resetTransfersState moves
 * interrupted transfers back to Initializing so getTransferForUpload picks them up again, and
 * deleteTransfer calls removeTransferFiles before removing the transfer row.
 */
package no.valtenor.filemail.app.services;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.data.helpers.FileMailDataHelper;
import no.valtenor.filemail.app.data.models.Contact;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;

/**
 * Stateless apart from the helper, so each call runs its own query and nothing is cached between
 * calls.
 */
public class Repository {
   /**
    * Built once from the Context passed to the constructor and supplies the typed DAOs used by
    * every method.
    */
   private FileMailDataHelper helper;

   public Repository(Context context) {
      helper = new FileMailDataHelper(context);
   }

   public TransferFile getTransferFile(int localFileId) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();

      return dao.queryForId(localFileId);
   }

   /**
    * Reloads the stored column values into the given object in place, replacing any unsaved
    * changes held in it.
    */
   public void refreshFile(TransferFile tf) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
      dao.refresh(tf);
   }

   /**
    * createOrUpdate inserts the file when it has no stored id yet and updates the existing row
    * otherwise; the returned status tells which happened.
    */
   public Dao.CreateOrUpdateStatus saveTransferFile(TransferFile file) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
      return dao.createOrUpdate(file);
   }

   public ArrayList<TransferFile> getTransferFilesForTransfer(int localTransferId) {
      return getTransferFilesForTransfer(localTransferId, null);
   }

   /**
    * A null limit leaves the query unbounded; for example, a limit of 1 returns at most one file
    * of the transfer.
    */
   public ArrayList<TransferFile> getTransferFilesForTransfer(int localTransferId,
                                                              Long limit) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
      QueryBuilder<TransferFile, Integer> queryBuilder = dao.queryBuilder();

      try {
         if (limit != null)
            queryBuilder.limit(limit);

         Where<TransferFile, Integer> where = queryBuilder.where();
         where.eq("localTransferId", localTransferId);
         PreparedQuery<TransferFile> preparedQuery = queryBuilder.prepare();
         List<TransferFile> transferFiles;
         transferFiles = dao.query(preparedQuery);

         // Copied into an ArrayList so callers get the concrete list type this method declares.
         return new ArrayList<>(transferFiles);
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Returns only files of the transfer that are still in the PreDownloading state, matched by the
    * enum's ordinal.
    */
   public List<TransferFile> getTransferFilesForDownload(int localTransferId) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
      QueryBuilder<TransferFile, Integer> queryBuilder = dao.queryBuilder();

      try {
         Where<TransferFile, Integer> where = queryBuilder.where();
         where
            .eq("localTransferId", localTransferId)
            .and()
            .eq("state", TransferFileStateEnum.PreDownloading.ordinal());

         PreparedQuery<TransferFile> preparedQuery = where.prepare();
         return dao.query(preparedQuery);
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Finds the first stored file with the same name and size, also matching md5 when one is given,
    * so a null md5 makes the match on name and size alone.
    */
   public TransferFile getTransferFile(String fileName,
                                       long size,
                                       String md5) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();

      try {

         QueryBuilder<TransferFile, Integer> queryBuilder = dao.queryBuilder();
         Where<TransferFile, Integer> where = queryBuilder.where();
         where
            .eq("name", new SelectArg(fileName))
            .and()
            .eq("fileSize", size);

         if (md5 != null)
            where
               .and()
               .eq("md5", md5);

         return dao.queryForFirst(where.prepare());

      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * True as soon as the transfer has at least one file whose state is Uploading; the full result
    * is fetched and only its size is checked.
    */
   public boolean hasAnySentFile(int transferId) {
      try {
         return helper.getTransferFileDataDao().query(
            helper.getTransferFileDataDao()
               .queryBuilder()
               .where()
               .eq("localTransferId", transferId)
               .and()
               .eq("state", TransferFileStateEnum.Uploading.ordinal())
               .prepare()).size() > 0;
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   @SuppressWarnings("unchecked")
   public ArrayList<TransferFile> getTransferFilesForTransferForPreview(int localTransferId) {
      try {
         return (ArrayList<TransferFile>)
            helper
               .getTransferFileDataDao()
               .query(
                  helper
                     .getTransferFileDataDao()
                     .queryBuilder()
                     .where()
                     .eq("localTransferId", localTransferId)
                     .and()
                     .eq("hasCustomThumbnail", true)
                     .prepare()
               );
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * ORMLite's or(2) joins the two preceding state clauses and and(2) then joins that group with
    * the transfer clause, giving (state = FileDeleted OR state = FileChanged) AND localTransferId
    * = transferId; the first such file is returned, or null when none exists.
    */
   public TransferFile getTransferFileWithErrorForTransferId(int transferId) {
      try {
         RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
         Where<TransferFile, Integer> where = dao.queryBuilder().where();
         where.eq("state", TransferFileStateEnum.FileDeleted.ordinal());
         where.eq("state", TransferFileStateEnum.FileChanged.ordinal());
         where.or(2);
         where.eq("localTransferId", transferId);
         where.and(2);
         return dao.queryForFirst(where.prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public void removeTransferFileFromTransfer(int transferFileId) {
      RuntimeExceptionDao<TransferFile, Integer> dao = helper.getTransferFileDataDao();
      dao.deleteById(transferFileId);
   }

   /**
    * and(2) joins the equality and the isNotNull clause, so only files of the transfer that have a
    * remoteId are returned.
    */
   @SuppressWarnings("unchecked")
   public ArrayList<TransferFile> getTransferFilesForDetails(int localTransferId) {
      try {
         return (ArrayList<TransferFile>)
            helper
               .getTransferFileDataDao()
               .query(
                  helper
                     .getTransferFileDataDao()
                     .queryBuilder()
                     .where()
                     .eq("localTransferId", localTransferId)
                     .isNotNull("remoteId")
                     .and(2)
                     .prepare()
               );
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public Transfer getTransfer(int localTransferId) {
      RuntimeExceptionDao<Transfer, Integer> dao = helper.getTransferDataDao();

      return dao.queryForId(localTransferId);
   }

   /**
    * Before saving, a transfer whose remoteId is already stored takes over that row's id and
    * trackId, so createOrUpdate updates the existing row instead of inserting a second one for the
    * same remote transfer.
    */
   public Dao.CreateOrUpdateStatus saveTransfer(Transfer transfer) {
      Transfer transferFromDb = null;
      if (transfer.getRemoteId() != null) {
         transferFromDb = getTransfer(transfer.getRemoteId());
      }

      if (transferFromDb != null) {
         transfer.setId(transferFromDb.getId());
         transfer.setTrackId(transferFromDb.getTrackId());
      }

      return helper.getTransferDataDao().createOrUpdate(
         transfer
      );
   }

   /**
    * Prefers a transfer that is New or Initializing; only when none exists does it fall back to a
    * Failed one, and it returns null when neither query finds a row.
    */
   public Transfer getTransferForUpload() {
      try {
         Transfer transfer;

         transfer = helper.getTransferDataDao().queryForFirst(
            helper
               .getTransferDataDao()
               .queryBuilder()
               .where()
               .eq("transferState", TransferStateEnum.New.ordinal())
               .or()
               .eq("transferState", TransferStateEnum.Initializing.ordinal())
               .prepare());

         if (transfer == null) {

            transfer = helper.getTransferDataDao().queryForFirst(helper
               .getTransferDataDao()
               .queryBuilder()
               .where()
               .eq("transferState", TransferStateEnum.Failed.ordinal())
               .prepare());
         }
         return transfer;

      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Selects completed transfers that have not yet expired, belonging to the given user, or marked
    * availableAnonymously when userId is null.
    */
   public List<Transfer> getTransfers(TransferTypeEnum transferType, Integer userId) {
      try {
         Where<Transfer, Integer> where = helper
            .getTransferDataDao()
            .queryBuilder()
            .where()
            .gt("expireDate", new Date())
            .and()
            .eq("transferState", TransferStateEnum.Complete.ordinal());

         if (userId != null) {
            where.and().eq("user_id", userId);
         } else {
            where.and().eq("availableAnonymously", true);
         }

         List<Transfer> transfers = helper.getTransferDataDao().query(where.prepare());
         ArrayList<Transfer> matchingTransfers = new ArrayList<>();
         // The sent or received split is done in memory: Sent keeps transfers where isSent() is
         // true, and any other type keeps those where isReceived() is true.
         for (Transfer t : transfers) {
            if (transferType == TransferTypeEnum.Sent ? t.isSent() : t.isReceived())
               matchingTransfers.add(t);
         }
         return matchingTransfers;

      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Transfers left in SendingFiles or Completing are set back to Initializing, which makes them
    * eligible again for getTransferForUpload.
    */
   public void resetTransfersState() {
      UpdateBuilder<Transfer, Integer> updateBuilder = helper.getTransferDataDao().updateBuilder();
      try {
         Where<Transfer, Integer> where = updateBuilder.where();
         where
            .eq("transferState", TransferStateEnum.SendingFiles.ordinal())
            .or()
            .eq("transferState", TransferStateEnum.Completing.ordinal());

         updateBuilder.updateColumnValue(
            "transferState",
            TransferStateEnum.Initializing.ordinal());

         updateBuilder.update();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public Transfer getTransfer(String remoteId) {
      RuntimeExceptionDao<Transfer, Integer> dao = helper.getTransferDataDao();

      try {
         return dao.queryForFirst(dao.queryBuilder().where().eq("remoteId", remoteId).prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Removes the transfer's file rows first, one by one, and then deletes the transfer row matched
    * on its _id column.
    */
   public void deleteTransfer(int localTransferId) {
      removeTransferFiles(localTransferId);
      try {
         DeleteBuilder<Transfer, Integer> deleteBuilder = helper.getTransferDataDao().deleteBuilder();
         deleteBuilder.where().eq("_id", localTransferId);
         deleteBuilder.delete();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public void removeTransferFiles(int transferID) {
      List<TransferFile> transferFiles = getTransferFilesForTransfer(transferID);
      for (TransferFile tf : transferFiles) {
         removeTransferFileFromTransfer(tf.getId());
      }
   }

   /**
    * Unlike removeTransferFiles, this issues a single delete statement for all file rows of the
    * transfer's local id.
    */
   public void deleteTransferFiles(Transfer transfer) {
      try {
         DeleteBuilder<TransferFile, Integer> deleteBuilder = helper.getTransferFileDataDao().deleteBuilder();
         deleteBuilder.where().eq("localTransferId", transfer.getId());
         deleteBuilder.delete();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The where clauses combine as user_id IS NOT NULL AND (state = New OR state = Initializing),
    * so only queued transfers that belong to a user are deleted.
    */
   public void deleteQueuedUserTransfers() {
      try {
         DeleteBuilder<Transfer, Integer> deleteBuilder = helper.getTransferDataDao().deleteBuilder();

         Where<Transfer, Integer> where = deleteBuilder.where();
         where.isNotNull("user_id");
         where.eq("transferState", TransferStateEnum.New.ordinal());
         where.eq("transferState", TransferStateEnum.Initializing.ordinal());
         where.or(2);
         where.and(2);
         deleteBuilder.delete();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public Transfer getTransferByTrackId(String trackId) {
      try {
         return helper.getTransferDataDao().queryBuilder().where().eq("trackId", trackId).queryForFirst();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The email is compared with the contact's remoteId column, not its email column, and the first
    * match or null is returned.
    */
   public Contact getContact(String email) {
      RuntimeExceptionDao<Contact, Integer> dao = helper.getContactDataDao();

      try {
         return dao.queryForFirst(dao.queryBuilder().where().eq("remoteId", new SelectArg(email)).prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public void saveContact(Contact contact) {
      RuntimeExceptionDao<Contact, Integer> dao = helper.getContactDataDao();
      dao.createOrUpdate(contact);
   }

   /**
    * The filter is wrapped in % signs, so "an" matches any name or email containing "an"; the
    * where combines as (name LIKE OR email LIKE) AND user_id = id.
    */
   public Collection<Contact> getAllContacts(long id, CharSequence filter) {
      RuntimeExceptionDao<Contact, Integer> dao = helper.getContactDataDao();
      Where<Contact, Integer> where = dao.queryBuilder().where();
      try {
         where.like("name", new SelectArg("%" + filter + "%"));
         where.like("email", new SelectArg("%" + filter + "%"));
         where.or(2);
         where.eq("user_id", id);
         where.and(2);
         return dao.query(where.prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Returns the first user flagged active, or null when no user is, which callers treat as being
    * logged out.
    */
   public User getActiveUser() {
      try {
         return helper.getUserDataDao().queryForFirst(helper.getUserDataDao().queryBuilder().where().eq("isActive", true).prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public User getUser(String email) {
      RuntimeExceptionDao<User, Integer> dao = helper.getUserDataDao();

      try {
         return dao.queryForFirst(dao.queryBuilder().where().eq("email", new SelectArg(email)).prepare());
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }

   public void saveUser(User user) {
      RuntimeExceptionDao<User, Integer> dao = helper.getUserDataDao();
      dao.createOrUpdate(user);
   }

   /**
    * With no where clause this update touches every user row, clearing each login token and the
    * active flag, so getActiveUser returns null afterwards.
    */
   public void setAllInactive() {
      UpdateBuilder<User, Integer> updateBuilder = helper.getUserDataDao().updateBuilder();
      try {
         updateBuilder.updateColumnValue("isActive", false);
         updateBuilder.updateColumnValue("loginToken", null);
         updateBuilder.update();
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }
}
