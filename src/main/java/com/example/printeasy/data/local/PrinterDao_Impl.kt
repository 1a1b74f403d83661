/*
 * Implements PrinterDao over a Room database, converting PrinterEntity objects into rows of the
 * printers table and back. Three statement adapters are built once in init and handle insert,
 * update and delete by entity. The query methods prepare their own SQL on each call. Every suspend
 * method runs its block through performSuspending: writes run inside a read-write transaction and
 * reads run outside one. getAllPrinters instead returns a Flow that re-runs its query whenever
 * printers changes. The three boolean mode flags are stored as the integers 1 and 0, and any
 * nonzero value reads back as true.
 */
package com.example.printeasy.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.printeasy.data.local.entity.PrinterEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PrinterDao_Impl(
  __db: RoomDatabase,
) : PrinterDao {
  /**
   * Database that every adapter call and query in this class runs against; it is set once in init
   * and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Each adapter holds only the SQL and the binding for one entity. The connection is passed in on
   * every call, so one adapter instance serves all calls.
   */
  private val __insertAdapterOfPrinterEntity: EntityInsertAdapter<PrinterEntity>

  private val __deleteAdapterOfPrinterEntity: EntityDeleteOrUpdateAdapter<PrinterEntity>

  private val __updateAdapterOfPrinterEntity: EntityDeleteOrUpdateAdapter<PrinterEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPrinterEntity = object : EntityInsertAdapter<PrinterEntity>() {
      // nullif(?, 0) sends an id of 0 to the table as NULL rather than 0, while an id such as 5 is
      // written as 5. OR REPLACE makes a row that clashes on a unique key, such as an existing id,
      // be overwritten instead of failing the insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `printers` (`id`,`name`,`ipAddress`,`enable1Up`,`enable2Up`,`enable4Up`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list above, so a column and
      // its binding index must change together.
      protected override fun bind(statement: SQLiteStatement, entity: PrinterEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.ipAddress)
        // SQLite has no boolean type, so true is bound as 1 and false as 0; the readers below undo
        // this same encoding.
        val _tmp: Int = if (entity.enable1Up) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.enable2Up) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.enable4Up) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
      }
    }
    this.__deleteAdapterOfPrinterEntity = object : EntityDeleteOrUpdateAdapter<PrinterEntity>() {
      // Only the id is matched, so the other fields of the entity passed in play no part in which
      // row is deleted.
      protected override fun createQuery(): String = "DELETE FROM `printers` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrinterEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPrinterEntity = object : EntityDeleteOrUpdateAdapter<PrinterEntity>() {
      // The id is bound twice. Placeholder 1 rewrites it to the same value and placeholder 7
      // selects the row, so an update never moves a row to another id. OR ABORT makes a constraint
      // clash fail the statement and undo its change.
      protected override fun createQuery(): String = "UPDATE OR ABORT `printers` SET `id` = ?,`name` = ?,`ipAddress` = ?,`enable1Up` = ?,`enable2Up` = ?,`enable4Up` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrinterEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.ipAddress)
        val _tmp: Int = if (entity.enable1Up) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.enable2Up) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.enable4Up) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * Read-write and inside a transaction; the Long returned is the rowid that insertAndReturnId
   * reports for this insert.
   */
  public override suspend fun insertPrinter(printer: PrinterEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPrinterEntity.insertAndReturnId(_connection, printer)
    _result
  }

  /**
   * The affected-row count from handle is not returned, so deleting a printer that is not stored
   * finishes without error.
   */
  public override suspend fun deletePrinter(printer: PrinterEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPrinterEntity.handle(_connection, printer)
  }

  /**
   * An entity whose id matches no row changes nothing and raises nothing, since the count of
   * updated rows is dropped.
   */
  public override suspend fun updatePrinter(printer: PrinterEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPrinterEntity.handle(_connection, printer)
  }

  /**
   * Each collection runs the query at once, then again after any write Room records against
   * printers. It emits a full new list each time, and an empty list when the table is empty.
   */
  public override fun getAllPrinters(): Flow<List<PrinterEntity>> {
    val _sql: String = "SELECT * FROM printers"
    // false means the read runs without a transaction; the table-name array is what ties
    // invalidation to this query.
    return createFlow(__db, false, arrayOf("printers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * returns columns in table order, so their positions are looked up by name once
        // per run. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt, "ipAddress")
        val _columnIndexOfEnable1Up: Int = getColumnIndexOrThrow(_stmt, "enable1Up")
        val _columnIndexOfEnable2Up: Int = getColumnIndexOrThrow(_stmt, "enable2Up")
        val _columnIndexOfEnable4Up: Int = getColumnIndexOrThrow(_stmt, "enable4Up")
        val _result: MutableList<PrinterEntity> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list, not null.
        while (_stmt.step()) {
          val _item: PrinterEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIpAddress: String
          _tmpIpAddress = _stmt.getText(_columnIndexOfIpAddress)
          val _tmpEnable1Up: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnable1Up).toInt()
          // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
          // false.
          _tmpEnable1Up = _tmp != 0
          val _tmpEnable2Up: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnable2Up).toInt()
          _tmpEnable2Up = _tmp_1 != 0
          val _tmpEnable4Up: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnable4Up).toInt()
          _tmpEnable4Up = _tmp_2 != 0
          // Arguments are positional, so this order must match the PrinterEntity constructor.
          _item = PrinterEntity(_tmpId,_tmpName,_tmpIpAddress,_tmpEnable1Up,_tmpEnable2Up,_tmpEnable4Up)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same mapping as getAllPrinters, but reads the table once and returns, with no later
   * updates.
   */
  public override suspend fun getAllPrintersOneShot(): List<PrinterEntity> {
    val _sql: String = "SELECT * FROM printers"
    // true, false: a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt, "ipAddress")
        val _columnIndexOfEnable1Up: Int = getColumnIndexOrThrow(_stmt, "enable1Up")
        val _columnIndexOfEnable2Up: Int = getColumnIndexOrThrow(_stmt, "enable2Up")
        val _columnIndexOfEnable4Up: Int = getColumnIndexOrThrow(_stmt, "enable4Up")
        val _result: MutableList<PrinterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrinterEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIpAddress: String
          _tmpIpAddress = _stmt.getText(_columnIndexOfIpAddress)
          val _tmpEnable1Up: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnable1Up).toInt()
          _tmpEnable1Up = _tmp != 0
          val _tmpEnable2Up: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnable2Up).toInt()
          _tmpEnable2Up = _tmp_1 != 0
          val _tmpEnable4Up: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnable4Up).toInt()
          _tmpEnable4Up = _tmp_2 != 0
          _item = PrinterEntity(_tmpId,_tmpName,_tmpIpAddress,_tmpEnable1Up,_tmpEnable2Up,_tmpEnable4Up)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPrinterById(id: Long): PrinterEntity? {
    val _sql: String = "SELECT * FROM printers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id goes in as a bound integer parameter at placeholder 1, not as part of the SQL
        // text.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt, "ipAddress")
        val _columnIndexOfEnable1Up: Int = getColumnIndexOrThrow(_stmt, "enable1Up")
        val _columnIndexOfEnable2Up: Int = getColumnIndexOrThrow(_stmt, "enable2Up")
        val _columnIndexOfEnable4Up: Int = getColumnIndexOrThrow(_stmt, "enable4Up")
        val _result: PrinterEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIpAddress: String
          _tmpIpAddress = _stmt.getText(_columnIndexOfIpAddress)
          val _tmpEnable1Up: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnable1Up).toInt()
          _tmpEnable1Up = _tmp != 0
          val _tmpEnable2Up: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnable2Up).toInt()
          _tmpEnable2Up = _tmp_1 != 0
          val _tmpEnable4Up: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnable4Up).toInt()
          _tmpEnable4Up = _tmp_2 != 0
          _result = PrinterEntity(_tmpId,_tmpName,_tmpIpAddress,_tmpEnable1Up,_tmpEnable2Up,_tmpEnable4Up)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPrinterByIp(ip: String): PrinterEntity? {
    val _sql: String = "SELECT * FROM printers WHERE ipAddress = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ip)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt, "ipAddress")
        val _columnIndexOfEnable1Up: Int = getColumnIndexOrThrow(_stmt, "enable1Up")
        val _columnIndexOfEnable2Up: Int = getColumnIndexOrThrow(_stmt, "enable2Up")
        val _columnIndexOfEnable4Up: Int = getColumnIndexOrThrow(_stmt, "enable4Up")
        val _result: PrinterEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIpAddress: String
          _tmpIpAddress = _stmt.getText(_columnIndexOfIpAddress)
          val _tmpEnable1Up: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnable1Up).toInt()
          _tmpEnable1Up = _tmp != 0
          val _tmpEnable2Up: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnable2Up).toInt()
          _tmpEnable2Up = _tmp_1 != 0
          val _tmpEnable4Up: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnable4Up).toInt()
          _tmpEnable4Up = _tmp_2 != 0
          _result = PrinterEntity(_tmpId,_tmpName,_tmpIpAddress,_tmpEnable1Up,_tmpEnable2Up,_tmpEnable4Up)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id without loading the entity first; an id with no row deletes nothing.
   */
  public override suspend fun deletePrinterById(id: Long) {
    val _sql: String = "DELETE FROM printers WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step runs the DELETE; its boolean result is ignored because the statement
        // returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to Long, String or Boolean without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
