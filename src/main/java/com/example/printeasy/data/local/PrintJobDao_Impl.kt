/*
 * Implements PrintJobDao against a RoomDatabase by preparing SQLite statements directly. The
 * insert and the three deletes run as suspending writes inside a transaction, while getAllJobs
 * wraps its query in a Flow that re-runs whenever the print_jobs table changes. Writes bind entity
 * fields to positional parameters, and reads map each result row back to a PrintJobEntity by
 * column name, turning SQL NULL into Kotlin null for the optional fields. Each method prepares and
 * closes its own statement, so no statement outlives its call.
 */
package com.example.printeasy.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.printeasy.data.local.entity.PrintJobEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PrintJobDao_Impl(
  __db: RoomDatabase,
) : PrintJobDao {
  /**
   * Database that supplies the connection for every query; it is held for the life of the DAO.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertJob call.
   */
  private val __insertAdapterOfPrintJobEntity: EntityInsertAdapter<PrintJobEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPrintJobEntity = object : EntityInsertAdapter<PrintJobEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; any other id is
      // stored as given. OR ABORT makes a duplicate id fail the insert with an error instead of
      // replacing the row. Example: an entity with id 0 gets a fresh key, and one with id 7 is
      // inserted as row 7.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `print_jobs` (`id`,`documentName`,`printerName`,`status`,`errorMessage`,`timestamp`,`appName`,`pageCount`,`colorMode`,`paperSize`,`copies`,`duplexMode`,`pagesPerSheet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indices 1 to 13 follow the column order in the INSERT text, so a field that is
      // added or moved must be changed in both places.
      protected override fun bind(statement: SQLiteStatement, entity: PrintJobEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.documentName)
        statement.bindText(3, entity.printerName)
        statement.bindText(4, entity.status)
        // Nullable fields are bound as SQL NULL when null, because bindText accepts only a
        // non-null String.
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpErrorMessage)
        }
        statement.bindLong(6, entity.timestamp)
        val _tmpAppName: String? = entity.appName
        if (_tmpAppName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAppName)
        }
        // Int fields are widened to Long because SQLite binds integers as 64-bit values.
        val _tmpPageCount: Int? = entity.pageCount
        if (_tmpPageCount == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpPageCount.toLong())
        }
        val _tmpColorMode: String? = entity.colorMode
        if (_tmpColorMode == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpColorMode)
        }
        val _tmpPaperSize: String? = entity.paperSize
        if (_tmpPaperSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPaperSize)
        }
        val _tmpCopies: Int? = entity.copies
        if (_tmpCopies == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCopies.toLong())
        }
        val _tmpDuplexMode: String? = entity.duplexMode
        if (_tmpDuplexMode == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDuplexMode)
        }
        val _tmpPagesPerSheet: Int? = entity.pagesPerSheet
        if (_tmpPagesPerSheet == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpPagesPerSheet.toLong())
        }
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction, and returns the new row's id as reported
   * by the insert adapter.
   */
  public override suspend fun insertJob(job: PrintJobEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfPrintJobEntity.insertAndReturnId(_connection, job)
    _result
  }

  public override fun getAllJobs(): Flow<List<PrintJobEntity>> {
    val _sql: String = "SELECT * FROM print_jobs ORDER BY timestamp DESC"
    // Watches the print_jobs table, and each change to it re-runs this block and emits a fresh
    // list ordered newest timestamp first.
    return createFlow(__db, false, arrayOf("print_jobs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by name once per run, and a missing column throws rather than
        // letting a wrong column be read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDocumentName: Int = getColumnIndexOrThrow(_stmt, "documentName")
        val _columnIndexOfPrinterName: Int = getColumnIndexOrThrow(_stmt, "printerName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfPageCount: Int = getColumnIndexOrThrow(_stmt, "pageCount")
        val _columnIndexOfColorMode: Int = getColumnIndexOrThrow(_stmt, "colorMode")
        val _columnIndexOfPaperSize: Int = getColumnIndexOrThrow(_stmt, "paperSize")
        val _columnIndexOfCopies: Int = getColumnIndexOrThrow(_stmt, "copies")
        val _columnIndexOfDuplexMode: Int = getColumnIndexOrThrow(_stmt, "duplexMode")
        val _columnIndexOfPagesPerSheet: Int = getColumnIndexOrThrow(_stmt, "pagesPerSheet")
        val _result: MutableList<PrintJobEntity> = mutableListOf()
        // step() advances one row per call and returns false after the last row, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: PrintJobEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDocumentName: String
          _tmpDocumentName = _stmt.getText(_columnIndexOfDocumentName)
          val _tmpPrinterName: String
          _tmpPrinterName = _stmt.getText(_columnIndexOfPrinterName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAppName: String?
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          }
          val _tmpPageCount: Int?
          if (_stmt.isNull(_columnIndexOfPageCount)) {
            _tmpPageCount = null
          } else {
            // Stored integers come back as Long and are narrowed to Int for the entity field.
            _tmpPageCount = _stmt.getLong(_columnIndexOfPageCount).toInt()
          }
          val _tmpColorMode: String?
          if (_stmt.isNull(_columnIndexOfColorMode)) {
            _tmpColorMode = null
          } else {
            _tmpColorMode = _stmt.getText(_columnIndexOfColorMode)
          }
          val _tmpPaperSize: String?
          if (_stmt.isNull(_columnIndexOfPaperSize)) {
            _tmpPaperSize = null
          } else {
            _tmpPaperSize = _stmt.getText(_columnIndexOfPaperSize)
          }
          val _tmpCopies: Int?
          if (_stmt.isNull(_columnIndexOfCopies)) {
            _tmpCopies = null
          } else {
            _tmpCopies = _stmt.getLong(_columnIndexOfCopies).toInt()
          }
          val _tmpDuplexMode: String?
          if (_stmt.isNull(_columnIndexOfDuplexMode)) {
            _tmpDuplexMode = null
          } else {
            _tmpDuplexMode = _stmt.getText(_columnIndexOfDuplexMode)
          }
          val _tmpPagesPerSheet: Int?
          if (_stmt.isNull(_columnIndexOfPagesPerSheet)) {
            _tmpPagesPerSheet = null
          } else {
            _tmpPagesPerSheet = _stmt.getLong(_columnIndexOfPagesPerSheet).toInt()
          }
          // Arguments are positional and must match the order of PrintJobEntity's constructor
          // parameters.
          _item =
              PrintJobEntity(_tmpId,_tmpDocumentName,_tmpPrinterName,_tmpStatus,_tmpErrorMessage,_tmpTimestamp,_tmpAppName,_tmpPageCount,_tmpColorMode,_tmpPaperSize,_tmpCopies,_tmpDuplexMode,_tmpPagesPerSheet)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only rows strictly older than the cutoff. With a cutoff of 1000, a job stamped 999 is
   * deleted and one stamped 1000 is kept.
   */
  public override suspend fun deleteJobsOlderThan(timestamp: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM print_jobs WHERE timestamp < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindLong(_argIndex, timestamp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deleting an id that has no row changes nothing and raises no error.
   */
  public override suspend fun deleteJob(jobId: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM print_jobs WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindLong(_argIndex, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the whole table in one statement, so collectors of getAllJobs then receive an empty
   * list.
   */
  public override suspend fun deleteAllJobs(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM print_jobs"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a Long, Int or String, which needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
