package br.com.symetor.suaempresa.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file named by DatabaseHelper: creates its tables from the CREATE statements
 * and, on a version change, drops the removed tables before creating what is missing.
 */
public class SQLHelper extends SQLiteOpenHelper {

	/**
	 * Records the loadJson methods write before they commit and open a new transaction.
	 */
	private static final int MAX_REGISTROS_TRANSACAO = 500;

	private String[] sqlCriacao;
	private String[] tabelasRemovidas;

	public SQLHelper(Context context, String nome, int versao, String[] tabelas, String[] sqlCriacao, String[] tabelasRemovidas) {
		super(context, nome, null, versao);
		this.sqlCriacao = sqlCriacao;
		this.tabelasRemovidas = tabelasRemovidas;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : sqlCriacao) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
		for (String tabela : tabelasRemovidas) {
			db.execSQL(String.format("DROP TABLE IF EXISTS %s", tabela));
		}
		onCreate(db);
	}

	public static int getMaxRegistrosTransacao() {
		return MAX_REGISTROS_TRANSACAO;
	}
}
