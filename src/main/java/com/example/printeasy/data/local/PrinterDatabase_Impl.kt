/*
 * Implements the Room database behind PrinterDatabase for the printers and print_jobs tables. Room
 * uses the delegate from createOpenDelegate to create both tables at schema version 4, store the
 * identity hash, start invalidation tracking on open and check after migration that each table
 * matches its entity. The invalidation tracker, clearAllTables and the validation code each list
 * the same two table names, so a new table has to appear in all of them. Each DAO is built lazily,
 * once per database instance.
 */
package com.example.printeasy.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public class PrinterDatabase_Impl : PrinterDatabase() {
  /**
   * Built on the first printerDao() call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent first callers still get one instance.
   */
  private val _printerDao: Lazy<PrinterDao> = lazy {
    PrinterDao_Impl(this)
  }

  private val _printJobDao: Lazy<PrintJobDao> = lazy {
    PrintJobDao_Impl(this)
  }

  /**
   * The first hash passed here is the same identity hash that createAllTables writes into
   * room_master_table; Room compares the stored hash with it when the database opens.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "cc467311a32020d022fee6d1e953b2d6", "ec1d0586770e5087a60de6bd992bf97b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Booleans are stored as INTEGER here, and AUTOINCREMENT lets an entity with id 0 get a
        // fresh key on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `printers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `ipAddress` TEXT NOT NULL, `enable1Up` INTEGER NOT NULL, `enable2Up` INTEGER NOT NULL, `enable4Up` INTEGER NOT NULL)")
        // Columns without NOT NULL match the nullable Kotlin fields of PrintJobEntity; validation
        // fails if the two disagree.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `print_jobs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentName` TEXT NOT NULL, `printerName` TEXT NOT NULL, `status` TEXT NOT NULL, `errorMessage` TEXT, `timestamp` INTEGER NOT NULL, `appName` TEXT, `pageCount` INTEGER, `colorMode` TEXT, `paperSize` TEXT, `copies` INTEGER, `duplexMode` TEXT, `pagesPerSheet` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps room_master_table at a single row with id 42, even if this runs
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc467311a32020d022fee6d1e953b2d6')")
      }

      // Drops only the two entity tables; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `printers`")
        connection.execSQL("DROP TABLE IF EXISTS `print_jobs`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registers this connection with the invalidation tracker, so observers of printers or
        // print_jobs are told when rows change.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step so that FTS sync triggers cannot interfere with it;
        // neither table here is an FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override
          // Builds the expected TableInfo for each table, reads the actual one from the
          // connection, and compares them with equals. The first mismatch returns false with an
          // Expected and Found message, so a problem in printers hides any problem in print_jobs.
          fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPrinters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, not-null, primary-key position, default value and origin; id
        // is position 1 of the key, and every other column uses 0.
        _columnsPrinters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPrinters.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPrinters.put("ipAddress", TableInfo.Column("ipAddress", "TEXT", true, 0, null, 1))
        _columnsPrinters.put("enable1Up", TableInfo.Column("enable1Up", "INTEGER", true, 0, null, 1))
        _columnsPrinters.put("enable2Up", TableInfo.Column("enable2Up", "INTEGER", true, 0, null, 1))
        _columnsPrinters.put("enable4Up", TableInfo.Column("enable4Up", "INTEGER", true, 0, null, 1))
        // Empty sets state that neither foreign keys nor indices are expected on printers.
        val _foreignKeysPrinters: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrinters: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPrinters: TableInfo = TableInfo("printers", _columnsPrinters, _foreignKeysPrinters,
            _indicesPrinters)
        val _existingPrinters: TableInfo = read(connection, "printers")
        if (!_infoPrinters.equals(_existingPrinters)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |printers(com.example.printeasy.data.local.entity.PrinterEntity).
              | Expected:
              |""".trimMargin() + _infoPrinters + """
              |
              | Found:
              |""".trimMargin() + _existingPrinters)
        }
        val _columnsPrintJobs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrintJobs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPrintJobs.put("documentName", TableInfo.Column("documentName", "TEXT", true, 0,
            null, 1))
        _columnsPrintJobs.put("printerName", TableInfo.Column("printerName", "TEXT", true, 0, null,
            1))
        _columnsPrintJobs.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        // errorMessage is the first nullable column, so its not-null flag is false, matching the
        // TEXT column declared without NOT NULL.
        _columnsPrintJobs.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0,
            null, 1))
        _columnsPrintJobs.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        _columnsPrintJobs.put("appName", TableInfo.Column("appName", "TEXT", false, 0, null, 1))
        _columnsPrintJobs.put("pageCount", TableInfo.Column("pageCount", "INTEGER", false, 0, null,
            1))
        _columnsPrintJobs.put("colorMode", TableInfo.Column("colorMode", "TEXT", false, 0, null, 1))
        _columnsPrintJobs.put("paperSize", TableInfo.Column("paperSize", "TEXT", false, 0, null, 1))
        _columnsPrintJobs.put("copies", TableInfo.Column("copies", "INTEGER", false, 0, null, 1))
        _columnsPrintJobs.put("duplexMode", TableInfo.Column("duplexMode", "TEXT", false, 0, null,
            1))
        _columnsPrintJobs.put("pagesPerSheet", TableInfo.Column("pagesPerSheet", "INTEGER", false,
            0, null, 1))
        val _foreignKeysPrintJobs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrintJobs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPrintJobs: TableInfo = TableInfo("print_jobs", _columnsPrintJobs,
            _foreignKeysPrintJobs, _indicesPrintJobs)
        val _existingPrintJobs: TableInfo = read(connection, "print_jobs")
        if (!_infoPrintJobs.equals(_existingPrintJobs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |print_jobs(com.example.printeasy.data.local.entity.PrintJobEntity).
              | Expected:
              |""".trimMargin() + _infoPrintJobs + """
              |
              | Found:
              |""".trimMargin() + _existingPrintJobs)
        }
        // Reached only when both tables match their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // No shadow tables or views are mapped; only the two named tables are tracked for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "printers", "print_jobs")
  }

  public override fun clearAllTables() {
    // false is passed because neither table declares foreign keys, as the empty foreign-key sets
    // above show.
    super.performClear(false, "printers", "print_jobs")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO class is mapped to the converters its implementation reports needing.
    _typeConvertersMap.put(PrinterDao::class, PrinterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrintJobDao::class, PrintJobDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations exist, so version changes depend on migrations supplied elsewhere, or on
    // a destructive fallback.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built instance on every call for this database.
   */
  public override fun printerDao(): PrinterDao = _printerDao.value

  public override fun printJobDao(): PrintJobDao = _printJobDao.value
}
