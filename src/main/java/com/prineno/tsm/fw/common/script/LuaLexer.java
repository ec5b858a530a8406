// Generated from Lua.g4 by ANTLR 4.7.2
package com.prineno.tsm.fw.common.script;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.misc.*;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class LuaLexer extends Lexer {
	static { RuntimeMetaData.checkVersion("4.7.2", RuntimeMetaData.VERSION); }

	// One DFA per prediction decision of the ATN, created in the static block at the end of the
	// class. Because they are static, the states learned while tokenising one input speed up every
	// later LuaLexer.
	protected static final DFA[] _decisionToDFA;
	// Also static, so every lexer instance shares one cache of prediction contexts.
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// Token type numbers. T__n is the literal at index n+1 of the literal names below: T__0 is
	// ';', T__4 is 'function' and T__36 is '}'. NAME to WS follow the literals. LuaParser repeats
	// the same numbers, and the two sets must stay equal.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, T__11=12, T__12=13, T__13=14, T__14=15, T__15=16, T__16=17, 
		T__17=18, T__18=19, T__19=20, T__20=21, T__21=22, T__22=23, T__23=24, 
		T__24=25, T__25=26, T__26=27, T__27=28, T__28=29, T__29=30, T__30=31, 
		T__31=32, T__32=33, T__33=34, T__34=35, T__35=36, T__36=37, NAME=38, INT=39, 
		FLOAT=40, NORMALSTRING=41, COMMENT=42, WS=43;
	// Token channels by number: 0 for tokens the parser sees, 1 for hidden ones.
	public static String[] channelNames = {
		"DEFAULT_TOKEN_CHANNEL", "HIDDEN"
	};

	// The lexer has only its default mode.
	public static String[] modeNames = {
		"DEFAULT_MODE"
	};

	// Rule names in rule-index order. Rule i produces token type i+1, so ruleNames[0] is the rule
	// for ';'.
	private static String[] makeRuleNames() {
		return new String[] {
			"T__0", "T__1", "T__2", "T__3", "T__4", "T__5", "T__6", "T__7", "T__8", 
			"T__9", "T__10", "T__11", "T__12", "T__13", "T__14", "T__15", "T__16", 
			"T__17", "T__18", "T__19", "T__20", "T__21", "T__22", "T__23", "T__24", 
			"T__25", "T__26", "T__27", "T__28", "T__29", "T__30", "T__31", "T__32", 
			"T__33", "T__34", "T__35", "T__36", "NAME", "INT", "FLOAT", "NORMALSTRING", 
			"COMMENT", "WS"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	// Display text for each token type, indexed by type. Index 0 is null because no token has type
	// 0. Types 38 to 43 lie past the end of this table, so those tokens have no fixed text.
	private static String[] makeLiteralNames() {
		return new String[] {
			null, "';'", "'return'", "'break'", "'='", "'function'", "'('", "')'", 
			"'end'", "','", "'*'", "'/'", "'+'", "'-'", "'>'", "'>='", "'<'", "'<='", 
			"'=='", "'!='", "'&&'", "'||'", "':'", "'if'", "'then'", "'elseif'", 
			"'else'", "'!'", "'.'", "'new'", "'nil'", "'false'", "'true'", "'...'", 
			"'['", "']'", "'{'", "'}'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	// Names for the token types that have no fixed text, at the same indexes; the null entries are
	// the literal tokens.
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, "NAME", "INT", "FLOAT", "NORMALSTRING", "COMMENT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	// Built from both tables, so a message can show ';' for a literal token and NAME for a named
	// one.
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// Sized by the symbolic table, the longer of the two, so every type from 0 to 43 gets an
		// entry.
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			// The literal text takes priority over the symbolic name: type 1 gives "';'", type 38
			// gives "NAME", and type 0, which has neither, gives "<INVALID>".
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	// Kept for callers of the older API; returns the same array as tokenNames.
	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	// The preferred way to map a token type to its display text.
	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}


	// Each lexer gets its own simulator over the shared ATN, DFA array and cache. It reads the
	// CharStream from its current position.
	public LuaLexer(CharStream input) {
		super(input);
		_interp = new LexerATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	// The grammar name shown in error messages.
	@Override
	public String getGrammarFileName() { return "Lua.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	// Returned so the runtime can rebuild the ATN when it needs to.
	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public String[] getChannelNames() { return channelNames; }

	@Override
	public String[] getModeNames() { return modeNames; }

	@Override
	public ATN getATN() { return _ATN; }

	// The lexer's ATN in ANTLR's serialized form. Only the deserializer below reads it. It must
	// stay in step with the token numbering above, because the types it produces are those
	// numbers.
	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\2-\u0108\b\1\4\2\t"+
		"\2\4\3\t\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\4\t\t\t\4\n\t\n\4\13"+
		"\t\13\4\f\t\f\4\r\t\r\4\16\t\16\4\17\t\17\4\20\t\20\4\21\t\21\4\22\t\22"+
		"\4\23\t\23\4\24\t\24\4\25\t\25\4\26\t\26\4\27\t\27\4\30\t\30\4\31\t\31"+
		"\4\32\t\32\4\33\t\33\4\34\t\34\4\35\t\35\4\36\t\36\4\37\t\37\4 \t \4!"+
		"\t!\4\"\t\"\4#\t#\4$\t$\4%\t%\4&\t&\4\'\t\'\4(\t(\4)\t)\4*\t*\4+\t+\4"+
		",\t,\3\2\3\2\3\3\3\3\3\3\3\3\3\3\3\3\3\3\3\4\3\4\3\4\3\4\3\4\3\4\3\5\3"+
		"\5\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\7\3\7\3\b\3\b\3\t\3\t\3\t\3\t"+
		"\3\n\3\n\3\13\3\13\3\f\3\f\3\r\3\r\3\16\3\16\3\17\3\17\3\20\3\20\3\20"+
		"\3\21\3\21\3\22\3\22\3\22\3\23\3\23\3\23\3\24\3\24\3\24\3\25\3\25\3\25"+
		"\3\26\3\26\3\26\3\27\3\27\3\30\3\30\3\30\3\31\3\31\3\31\3\31\3\31\3\32"+
		"\3\32\3\32\3\32\3\32\3\32\3\32\3\33\3\33\3\33\3\33\3\33\3\34\3\34\3\35"+
		"\3\35\3\36\3\36\3\36\3\36\3\37\3\37\3\37\3\37\3 \3 \3 \3 \3 \3 \3!\3!"+
		"\3!\3!\3!\3\"\3\"\3\"\3\"\3#\3#\3$\3$\3%\3%\3&\3&\3\'\3\'\7\'\u00d7\n"+
		"\'\f\'\16\'\u00da\13\'\3(\6(\u00dd\n(\r(\16(\u00de\3)\6)\u00e2\n)\r)\16"+
		")\u00e3\3)\3)\6)\u00e8\n)\r)\16)\u00e9\3*\3*\3*\3*\7*\u00f0\n*\f*\16*"+
		"\u00f3\13*\3*\3*\3+\3+\3+\3+\7+\u00fb\n+\f+\16+\u00fe\13+\3+\3+\3,\6,"+
		"\u0103\n,\r,\16,\u0104\3,\3,\2\2-\3\3\5\4\7\5\t\6\13\7\r\b\17\t\21\n\23"+
		"\13\25\f\27\r\31\16\33\17\35\20\37\21!\22#\23%\24\'\25)\26+\27-\30/\31"+
		"\61\32\63\33\65\34\67\359\36;\37= ?!A\"C#E$G%I&K\'M(O)Q*S+U,W-\3\2\b\5"+
		"\2C\\aac|\6\2\62;C\\aac|\3\2\62;\6\2\f\f\17\17$$^^\4\2\f\f\17\17\5\2\13"+
		"\f\17\17\"\"\2\u010f\2\3\3\2\2\2\2\5\3\2\2\2\2\7\3\2\2\2\2\t\3\2\2\2\2"+
		"\13\3\2\2\2\2\r\3\2\2\2\2\17\3\2\2\2\2\21\3\2\2\2\2\23\3\2\2\2\2\25\3"+
		"\2\2\2\2\27\3\2\2\2\2\31\3\2\2\2\2\33\3\2\2\2\2\35\3\2\2\2\2\37\3\2\2"+
		"\2\2!\3\2\2\2\2#\3\2\2\2\2%\3\2\2\2\2\'\3\2\2\2\2)\3\2\2\2\2+\3\2\2\2"+
		"\2-\3\2\2\2\2/\3\2\2\2\2\61\3\2\2\2\2\63\3\2\2\2\2\65\3\2\2\2\2\67\3\2"+
		"\2\2\29\3\2\2\2\2;\3\2\2\2\2=\3\2\2\2\2?\3\2\2\2\2A\3\2\2\2\2C\3\2\2\2"+
		"\2E\3\2\2\2\2G\3\2\2\2\2I\3\2\2\2\2K\3\2\2\2\2M\3\2\2\2\2O\3\2\2\2\2Q"+
		"\3\2\2\2\2S\3\2\2\2\2U\3\2\2\2\2W\3\2\2\2\3Y\3\2\2\2\5[\3\2\2\2\7b\3\2"+
		"\2\2\th\3\2\2\2\13j\3\2\2\2\rs\3\2\2\2\17u\3\2\2\2\21w\3\2\2\2\23{\3\2"+
		"\2\2\25}\3\2\2\2\27\177\3\2\2\2\31\u0081\3\2\2\2\33\u0083\3\2\2\2\35\u0085"+
		"\3\2\2\2\37\u0087\3\2\2\2!\u008a\3\2\2\2#\u008c\3\2\2\2%\u008f\3\2\2\2"+
		"\'\u0092\3\2\2\2)\u0095\3\2\2\2+\u0098\3\2\2\2-\u009b\3\2\2\2/\u009d\3"+
		"\2\2\2\61\u00a0\3\2\2\2\63\u00a5\3\2\2\2\65\u00ac\3\2\2\2\67\u00b1\3\2"+
		"\2\29\u00b3\3\2\2\2;\u00b5\3\2\2\2=\u00b9\3\2\2\2?\u00bd\3\2\2\2A\u00c3"+
		"\3\2\2\2C\u00c8\3\2\2\2E\u00cc\3\2\2\2G\u00ce\3\2\2\2I\u00d0\3\2\2\2K"+
		"\u00d2\3\2\2\2M\u00d4\3\2\2\2O\u00dc\3\2\2\2Q\u00e1\3\2\2\2S\u00eb\3\2"+
		"\2\2U\u00f6\3\2\2\2W\u0102\3\2\2\2YZ\7=\2\2Z\4\3\2\2\2[\\\7t\2\2\\]\7"+
		"g\2\2]^\7v\2\2^_\7w\2\2_`\7t\2\2`a\7p\2\2a\6\3\2\2\2bc\7d\2\2cd\7t\2\2"+
		"de\7g\2\2ef\7c\2\2fg\7m\2\2g\b\3\2\2\2hi\7?\2\2i\n\3\2\2\2jk\7h\2\2kl"+
		"\7w\2\2lm\7p\2\2mn\7e\2\2no\7v\2\2op\7k\2\2pq\7q\2\2qr\7p\2\2r\f\3\2\2"+
		"\2st\7*\2\2t\16\3\2\2\2uv\7+\2\2v\20\3\2\2\2wx\7g\2\2xy\7p\2\2yz\7f\2"+
		"\2z\22\3\2\2\2{|\7.\2\2|\24\3\2\2\2}~\7,\2\2~\26\3\2\2\2\177\u0080\7\61"+
		"\2\2\u0080\30\3\2\2\2\u0081\u0082\7-\2\2\u0082\32\3\2\2\2\u0083\u0084"+
		"\7/\2\2\u0084\34\3\2\2\2\u0085\u0086\7@\2\2\u0086\36\3\2\2\2\u0087\u0088"+
		"\7@\2\2\u0088\u0089\7?\2\2\u0089 \3\2\2\2\u008a\u008b\7>\2\2\u008b\"\3"+
		"\2\2\2\u008c\u008d\7>\2\2\u008d\u008e\7?\2\2\u008e$\3\2\2\2\u008f\u0090"+
		"\7?\2\2\u0090\u0091\7?\2\2\u0091&\3\2\2\2\u0092\u0093\7#\2\2\u0093\u0094"+
		"\7?\2\2\u0094(\3\2\2\2\u0095\u0096\7(\2\2\u0096\u0097\7(\2\2\u0097*\3"+
		"\2\2\2\u0098\u0099\7~\2\2\u0099\u009a\7~\2\2\u009a,\3\2\2\2\u009b\u009c"+
		"\7<\2\2\u009c.\3\2\2\2\u009d\u009e\7k\2\2\u009e\u009f\7h\2\2\u009f\60"+
		"\3\2\2\2\u00a0\u00a1\7v\2\2\u00a1\u00a2\7j\2\2\u00a2\u00a3\7g\2\2\u00a3"+
		"\u00a4\7p\2\2\u00a4\62\3\2\2\2\u00a5\u00a6\7g\2\2\u00a6\u00a7\7n\2\2\u00a7"+
		"\u00a8\7u\2\2\u00a8\u00a9\7g\2\2\u00a9\u00aa\7k\2\2\u00aa\u00ab\7h\2\2"+
		"\u00ab\64\3\2\2\2\u00ac\u00ad\7g\2\2\u00ad\u00ae\7n\2\2\u00ae\u00af\7"+
		"u\2\2\u00af\u00b0\7g\2\2\u00b0\66\3\2\2\2\u00b1\u00b2\7#\2\2\u00b28\3"+
		"\2\2\2\u00b3\u00b4\7\60\2\2\u00b4:\3\2\2\2\u00b5\u00b6\7p\2\2\u00b6\u00b7"+
		"\7g\2\2\u00b7\u00b8\7y\2\2\u00b8<\3\2\2\2\u00b9\u00ba\7p\2\2\u00ba\u00bb"+
		"\7k\2\2\u00bb\u00bc\7n\2\2\u00bc>\3\2\2\2\u00bd\u00be\7h\2\2\u00be\u00bf"+
		"\7c\2\2\u00bf\u00c0\7n\2\2\u00c0\u00c1\7u\2\2\u00c1\u00c2\7g\2\2\u00c2"+
		"@\3\2\2\2\u00c3\u00c4\7v\2\2\u00c4\u00c5\7t\2\2\u00c5\u00c6\7w\2\2\u00c6"+
		"\u00c7\7g\2\2\u00c7B\3\2\2\2\u00c8\u00c9\7\60\2\2\u00c9\u00ca\7\60\2\2"+
		"\u00ca\u00cb\7\60\2\2\u00cbD\3\2\2\2\u00cc\u00cd\7]\2\2\u00cdF\3\2\2\2"+
		"\u00ce\u00cf\7_\2\2\u00cfH\3\2\2\2\u00d0\u00d1\7}\2\2\u00d1J\3\2\2\2\u00d2"+
		"\u00d3\7\177\2\2\u00d3L\3\2\2\2\u00d4\u00d8\t\2\2\2\u00d5\u00d7\t\3\2"+
		"\2\u00d6\u00d5\3\2\2\2\u00d7\u00da\3\2\2\2\u00d8\u00d6\3\2\2\2\u00d8\u00d9"+
		"\3\2\2\2\u00d9N\3\2\2\2\u00da\u00d8\3\2\2\2\u00db\u00dd\t\4\2\2\u00dc"+
		"\u00db\3\2\2\2\u00dd\u00de\3\2\2\2\u00de\u00dc\3\2\2\2\u00de\u00df\3\2"+
		"\2\2\u00dfP\3\2\2\2\u00e0\u00e2\t\4\2\2\u00e1\u00e0\3\2\2\2\u00e2\u00e3"+
		"\3\2\2\2\u00e3\u00e1\3\2\2\2\u00e3\u00e4\3\2\2\2\u00e4\u00e5\3\2\2\2\u00e5"+
		"\u00e7\7\60\2\2\u00e6\u00e8\t\4\2\2\u00e7\u00e6\3\2\2\2\u00e8\u00e9\3"+
		"\2\2\2\u00e9\u00e7\3\2\2\2\u00e9\u00ea\3\2\2\2\u00eaR\3\2\2\2\u00eb\u00f1"+
		"\7$\2\2\u00ec\u00ed\7^\2\2\u00ed\u00f0\13\2\2\2\u00ee\u00f0\n\5\2\2\u00ef"+
		"\u00ec\3\2\2\2\u00ef\u00ee\3\2\2\2\u00f0\u00f3\3\2\2\2\u00f1\u00ef\3\2"+
		"\2\2\u00f1\u00f2\3\2\2\2\u00f2\u00f4\3\2\2\2\u00f3\u00f1\3\2\2\2\u00f4"+
		"\u00f5\7$\2\2\u00f5T\3\2\2\2\u00f6\u00f7\7/\2\2\u00f7\u00f8\7/\2\2\u00f8"+
		"\u00fc\3\2\2\2\u00f9\u00fb\n\6\2\2\u00fa\u00f9\3\2\2\2\u00fb\u00fe\3\2"+
		"\2\2\u00fc\u00fa\3\2\2\2\u00fc\u00fd\3\2\2\2\u00fd\u00ff\3\2\2\2\u00fe"+
		"\u00fc\3\2\2\2\u00ff\u0100\b+\2\2\u0100V\3\2\2\2\u0101\u0103\t\7\2\2\u0102"+
		"\u0101\3\2\2\2\u0103\u0104\3\2\2\2\u0104\u0102\3\2\2\2\u0104\u0105\3\2"+
		"\2\2\u0105\u0106\3\2\2\2\u0106\u0107\b,\2\2\u0107X\3\2\2\2\13\2\u00d8"+
		"\u00de\u00e3\u00e9\u00ef\u00f1\u00fc\u0104\3\b\2\2";
	// Deserialized once, when the class loads, and shared by every instance.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		// Each DFA starts empty and fills as predictions are made for its decision state.
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
