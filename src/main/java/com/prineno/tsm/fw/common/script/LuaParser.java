// Generated from Lua.g4 by ANTLR 4.7.2
package com.prineno.tsm.fw.common.script;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class LuaParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.7.2", RuntimeMetaData.VERSION); }

	// One DFA per decision number; the second argument to adaptivePredict (2, 9, 11 and so on)
	// indexes this array. Because the array is static, predictions learned on one script speed up
	// parsing of the next.
	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// Must match LuaLexer's numbers, so that token types read from it mean the same here. T__0
	// ';', T__1 'return', T__2 'break', T__3 '=', T__4 'function', T__5 '(', T__6 ')', T__7 'end',
	// T__8 ',', T__9 to T__20 the twelve binary operators '*' to '||', T__21 ':', T__22 'if',
	// T__23 'then', T__24 'elseif', T__25 'else', T__26 '!', T__27 '.', T__28 'new', T__29 'nil',
	// T__30 'false', T__31 'true', T__32 '...', T__33 '[', T__34 ']', T__35 '{', T__36 '}'.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, T__11=12, T__12=13, T__13=14, T__14=15, T__15=16, T__16=17, 
		T__17=18, T__18=19, T__19=20, T__20=21, T__21=22, T__22=23, T__23=24, 
		T__24=25, T__25=26, T__26=27, T__27=28, T__28=29, T__29=30, T__30=31, 
		T__31=32, T__32=33, T__33=34, T__34=35, T__35=36, T__36=37, NAME=38, INT=39, 
		FLOAT=40, NORMALSTRING=41, COMMENT=42, WS=43;
	// Rule indexes. They are passed to enterRule and used by sempred to pick a predicate set,
	// where 8 is param and 25 is exp.
	public static final int
		RULE_chunk = 0, RULE_block = 1, RULE_stat = 2, RULE_laststat = 3, RULE_assign = 4, 
		RULE_customfunc = 5, RULE_funcbody = 6, RULE_paramList = 7, RULE_param = 8, 
		RULE_mparam = 9, RULE_func = 10, RULE_ifexp = 11, RULE_elseifexp = 12, 
		RULE_elseexp = 13, RULE_mexp = 14, RULE_mobj = 15, RULE_obj = 16, RULE_binop = 17, 
		RULE_unop = 18, RULE_string = 19, RULE_number = 20, RULE_function = 21, 
		RULE_instance = 22, RULE_namelist = 23, RULE_explist1 = 24, RULE_exp = 25, 
		RULE_var = 26, RULE_prefixexp = 27, RULE_varOrExp = 28, RULE_varSuffix = 29, 
		RULE_nameAndArgs = 30, RULE_args = 31, RULE_parlist1 = 32, RULE_tableconstructor = 33, 
		RULE_fieldlist = 34, RULE_field = 35, RULE_fieldsep = 36;
	// Rule names by index, used when printing trees and error messages.
	private static String[] makeRuleNames() {
		return new String[] {
			"chunk", "block", "stat", "laststat", "assign", "customfunc", "funcbody", 
			"paramList", "param", "mparam", "func", "ifexp", "elseifexp", "elseexp", 
			"mexp", "mobj", "obj", "binop", "unop", "string", "number", "function", 
			"instance", "namelist", "explist1", "exp", "var", "prefixexp", "varOrExp", 
			"varSuffix", "nameAndArgs", "args", "parlist1", "tableconstructor", "fieldlist", 
			"field", "fieldsep"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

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
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, "NAME", "INT", "FLOAT", "NORMALSTRING", "COMMENT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// As in the lexer: each type's literal text, else its symbolic name, else "<INVALID>".
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "Lua.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	// The tokens must use the numbering above. The simulator shares the static ATN and caches.
	// Parsing starts with a call to a rule method such as chunk.
	public LuaParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	// Root of a parse: one block followed by the end of input.
	public static class ChunkContext extends ParserRuleContext {
		public BlockContext block() {
			return getRuleContext(BlockContext.class,0);
		}
		/**
		 * The EOF terminal, or null when the input could not be matched through to its end.
		 */
		public TerminalNode EOF() { return getToken(LuaParser.EOF, 0); }
		public ChunkContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_chunk; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			// A LuaVisitor gets the typed visitChunk call, and any other visitor just walks the
			// children. Every context's accept follows this pattern.
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitChunk(this);
			else return visitor.visitChildren(this);
		}
	}

	// Requiring EOF makes tokens left after the last statement an error instead of being ignored.
	// For example, "x = 1 end" parses the assignment and then reports 'end' where EOF was
	// expected.
	public final ChunkContext chunk() throws RecognitionException {
		ChunkContext _localctx = new ChunkContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_chunk);
		try {
			enterOuterAlt(_localctx, 1);
			{
			// setState records the ATN state reached, which the error strategy uses to know what
			// could come next. These numbers belong to the serialized ATN and change only with it.
			setState(74);
			block();
			setState(75);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			// On a syntax error the exception is stored in the context, reported to the error
			// listeners and recovered from by skipping tokens. The method then returns a partial
			// context instead of throwing. Every rule method ends this way.
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			// exitRule pops this context and makes its parent current again, even after an error.
			exitRule();
		}
		return _localctx;
	}

	public static class BlockContext extends ParserRuleContext {
		/**
		 * Every statement in order; the list is empty when the block has none.
		 */
		public List<StatContext> stat() {
			return getRuleContexts(StatContext.class);
		}
		public StatContext stat(int i) {
			return getRuleContext(StatContext.class,i);
		}
		/**
		 * Null when the block has no return or break.
		 */
		public LaststatContext laststat() {
			return getRuleContext(LaststatContext.class,0);
		}
		public BlockContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_block; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitBlock(this);
			else return visitor.visitChildren(this);
		}
	}

	// A block is any number of statements followed by an optional final return or break.
	public final BlockContext block() throws RecognitionException {
		BlockContext _localctx = new BlockContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_block);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(80);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// A bitset test on the next token type. The first part keeps only types 0 to 63, so
			// EOF (-1) fails; the second part tests that type's bit. The loop continues for ';',
			// 'function', 'if' and NAME, the tokens that can start a stat; for example, NAME is
			// 38, and bit 38 is set in the mask.
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__0) | (1L << T__4) | (1L << T__22) | (1L << NAME))) != 0)) {
				{
				{
				setState(77);
				stat();
				}
				}
				setState(82);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(84);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// 'return' or 'break' ends the block. Any other token is left to the caller, such as
			// 'end' in a function body or EOF in chunk.
			if (_la==T__1 || _la==T__2) {
				{
				setState(83);
				laststat();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// Only the accessor for the alternative that matched returns a context; the other three return
	// null.
	public static class StatContext extends ParserRuleContext {
		public AssignContext assign() {
			return getRuleContext(AssignContext.class,0);
		}
		public FuncContext func() {
			return getRuleContext(FuncContext.class,0);
		}
		public IfexpContext ifexp() {
			return getRuleContext(IfexpContext.class,0);
		}
		public CustomfuncContext customfunc() {
			return getRuleContext(CustomfuncContext.class,0);
		}
		public StatContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_stat; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitStat(this);
			else return visitor.visitChildren(this);
		}
	}

	// A statement is ';', an assignment, a call, an if, or a function definition.
	public final StatContext stat() throws RecognitionException {
		StatContext _localctx = new StatContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_stat);
		try {
			setState(91);
			_errHandler.sync(this);
			// One token is not enough here, because NAME starts both an assignment "x = 1" and a
			// call "f(1)". adaptivePredict looks further ahead and returns the alternative number,
			// 1 to 5 in the order below.
			switch ( getInterpreter().adaptivePredict(_input,2,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(86);
				// A lone ';' is an empty statement.
				match(T__0);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(87);
				assign();
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(88);
				func();
				}
				break;
			case 4:
				enterOuterAlt(_localctx, 4);
				{
				setState(89);
				ifexp();
				}
				break;
			case 5:
				enterOuterAlt(_localctx, 5);
				{
				setState(90);
				customfunc();
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class LaststatContext extends ParserRuleContext {
		/**
		 * The returned value, or null for break or a bare return.
		 */
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public LaststatContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_laststat; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitLaststat(this);
			else return visitor.visitChildren(this);
		}
	}

	// laststat decides on one token: 'return' with an optional value and an optional ';', or
	// 'break' with an optional ';'.
	public final LaststatContext laststat() throws RecognitionException {
		LaststatContext _localctx = new LaststatContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_laststat);
		int _la;
		try {
			setState(104);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case T__1:
				enterOuterAlt(_localctx, 1);
				{
				setState(93);
				match(T__1);
				setState(95);
				_errHandler.sync(this);
				_la = _input.LA(1);
				// The value is parsed only when the next token can begin a param: '(', NAME, INT
				// or NORMALSTRING. Any other token, such as FLOAT or 'true', leaves a bare return.
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__5) | (1L << NAME) | (1L << INT) | (1L << NORMALSTRING))) != 0)) {
					{
					setState(94);
					param(0);
					}
				}

				setState(98);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==T__0) {
					{
					setState(97);
					match(T__0);
					}
				}

				}
				break;
			case T__2:
				enterOuterAlt(_localctx, 2);
				{
				setState(100);
				match(T__2);
				setState(102);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==T__0) {
					{
					setState(101);
					match(T__0);
					}
				}

				}
				break;
			default:
				// Neither keyword: the exception thrown here is handled by the catch below like
				// any other syntax error.
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class AssignContext extends ParserRuleContext {
		/**
		 * The variable being assigned.
		 */
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public AssignContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_assign; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitAssign(this);
			else return visitor.visitChildren(this);
		}
	}

	// NAME '=' param, as in "count = count + 1". The right side is a param, so the exp rule is not
	// used here.
	public final AssignContext assign() throws RecognitionException {
		AssignContext _localctx = new AssignContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_assign);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(106);
			match(NAME);
			setState(107);
			match(T__3);
			setState(108);
			param(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class CustomfuncContext extends ParserRuleContext {
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public FuncbodyContext funcbody() {
			return getRuleContext(FuncbodyContext.class,0);
		}
		public CustomfuncContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_customfunc; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitCustomfunc(this);
			else return visitor.visitChildren(this);
		}
	}

	// 'function' NAME funcbody defines a named function, as in "function add(a, b) return a + b
	// end".
	public final CustomfuncContext customfunc() throws RecognitionException {
		CustomfuncContext _localctx = new CustomfuncContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_customfunc);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(110);
			match(T__4);
			setState(111);
			match(NAME);
			setState(112);
			funcbody();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FuncbodyContext extends ParserRuleContext {
		public ParamListContext paramList() {
			return getRuleContext(ParamListContext.class,0);
		}
		public BlockContext block() {
			return getRuleContext(BlockContext.class,0);
		}
		public FuncbodyContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_funcbody; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitFuncbody(this);
			else return visitor.visitChildren(this);
		}
	}

	// The parenthesised parameter list, then the body block, then the closing 'end'.
	public final FuncbodyContext funcbody() throws RecognitionException {
		FuncbodyContext _localctx = new FuncbodyContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_funcbody);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(114);
			match(T__5);
			setState(115);
			paramList();
			setState(116);
			match(T__6);
			setState(117);
			block();
			setState(118);
			match(T__7);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ParamListContext extends ParserRuleContext {
		public List<ParamContext> param() {
			return getRuleContexts(ParamContext.class);
		}
		public ParamContext param(int i) {
			return getRuleContext(ParamContext.class,i);
		}
		public ParamListContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_paramList; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitParamList(this);
			else return visitor.visitChildren(this);
		}
	}

	// Zero or more params separated by ','. "()" is allowed because the list is skipped when the
	// next token can't start a param.
	public final ParamListContext paramList() throws RecognitionException {
		ParamListContext _localctx = new ParamListContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_paramList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(128);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__5) | (1L << NAME) | (1L << INT) | (1L << NORMALSTRING))) != 0)) {
				{
				setState(120);
				param(0);
				setState(125);
				_errHandler.sync(this);
				_la = _input.LA(1);
				// Each ',' must be followed by another param, so a trailing comma is a syntax
				// error.
				while (_la==T__8) {
					{
					{
					setState(121);
					match(T__8);
					setState(122);
					param(0);
					}
					}
					setState(127);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ParamContext extends ParserRuleContext {
		/**
		 * The operator token of a binary param, set in the operator alternatives below; it is null
		 * for a NAME, INT, string, call or parenthesised param.
		 */
		public Token op;
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public TerminalNode INT() { return getToken(LuaParser.INT, 0); }
		public StringContext string() {
			return getRuleContext(StringContext.class,0);
		}
		public FuncContext func() {
			return getRuleContext(FuncContext.class,0);
		}
		/**
		 * The operand params: two for a binary form, one for a parenthesised form, none for a
		 * primary.
		 */
		public List<ParamContext> param() {
			return getRuleContexts(ParamContext.class);
		}
		public ParamContext param(int i) {
			return getRuleContext(ParamContext.class,i);
		}
		public ParamContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_param; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitParam(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ParamContext param() throws RecognitionException {
		// Public entry point at precedence 0, so operators of every level are accepted.
		return param(0);
	}

	// param is left-recursive. It parses one primary, then loops, each time wrapping what it has
	// so far as the left operand of the next binary operator whose level is at least _p. The right
	// operand is parsed with a higher minimum, so lower operators stop there and are taken up by
	// this loop instead. Levels: 5 '*' '/', 4 '+' '-', 3 the comparisons, 2 '&&', 1 '||'. For
	// example, "a + b * c" takes a, sees '+' (level 4), parses "b * c" as param(5), and gives a +
	// (b * c).
	private ParamContext param(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		ParamContext _localctx = new ParamContext(_ctx, _parentState);
		ParamContext _prevctx = _localctx;
		int _startState = 16;
		enterRecursionRule(_localctx, 16, RULE_param, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(139);
			_errHandler.sync(this);
			// NAME starts both a bare variable and a call such as f(x), so decision 9 looks ahead
			// to choose between them.
			switch ( getInterpreter().adaptivePredict(_input,9,_ctx) ) {
			case 1:
				{
				setState(131);
				match(NAME);
				}
				break;
			case 2:
				{
				setState(132);
				match(INT);
				}
				break;
			case 3:
				{
				setState(133);
				string();
				}
				break;
			case 4:
				{
				setState(134);
				func();
				}
				break;
			case 5:
				{
				setState(135);
				match(T__5);
				setState(136);
				param(0);
				setState(137);
				match(T__6);
				}
				break;
			}
			// Marks the primary's last token before the primary may be wrapped as a left operand.
			_ctx.stop = _input.LT(-1);
			setState(158);
			_errHandler.sync(this);
			// Decision 11 returns 1 to take another operator and 2 to stop; the loop also stops on
			// an invalid prediction.
			_alt = getInterpreter().adaptivePredict(_input,11,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					// Listeners see the exit of the operand context before it is wrapped in a new
					// one.
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(156);
					_errHandler.sync(this);
					// Decision 10 picks the operator level from the next token.
					switch ( getInterpreter().adaptivePredict(_input,10,_ctx) ) {
					case 1:
						{
						// The new context takes the old one as its first child, which builds a
						// left-deep tree: "a - b - c" becomes (a - b) - c.
						_localctx = new ParamContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_param);
						setState(141);
						// precpred(_ctx, 5) holds when 5 is at least the current minimum _p. It
						// fails inside a right operand parsed at a higher minimum, and that is how
						// such an operand hands the operator back to the outer loop.
						if (!(precpred(_ctx, 5))) throw new FailedPredicateException(this, "precpred(_ctx, 5)");
						setState(142);
						((ParamContext)_localctx).op = _input.LT(1);
						// op was taken from the next token just above, before the check, so on a
						// token other than '*' or '/' the token from recoverInline replaces it.
						_la = _input.LA(1);
						if ( !(_la==T__9 || _la==T__10) ) {
							((ParamContext)_localctx).op = (Token)_errHandler.recoverInline(this);
						}
						else {
							// Reaching EOF here is flagged for the error strategy before the
							// operator is consumed.
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(143);
						// The right operand needs level 6 or more, so "a / b * c" stops after b,
						// and the loop then makes it (a / b) * c.
						param(6);
						}
						break;
					case 2:
						{
						_localctx = new ParamContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_param);
						setState(144);
						if (!(precpred(_ctx, 4))) throw new FailedPredicateException(this, "precpred(_ctx, 4)");
						setState(145);
						((ParamContext)_localctx).op = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==T__11 || _la==T__12) ) {
							((ParamContext)_localctx).op = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(146);
						// Minimum 5: '*' and '/' bind inside the right operand, while '+' and '-'
						// go back to the loop.
						param(5);
						}
						break;
					case 3:
						{
						_localctx = new ParamContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_param);
						setState(147);
						if (!(precpred(_ctx, 3))) throw new FailedPredicateException(this, "precpred(_ctx, 3)");
						setState(148);
						((ParamContext)_localctx).op = _input.LT(1);
						_la = _input.LA(1);
						// The six comparison tokens '>', '>=', '<', '<=', '==' and '!=' all share
						// level 3.
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__13) | (1L << T__14) | (1L << T__15) | (1L << T__16) | (1L << T__17) | (1L << T__18))) != 0)) ) {
							((ParamContext)_localctx).op = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(149);
						param(4);
						}
						break;
					case 4:
						{
						_localctx = new ParamContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_param);
						setState(150);
						if (!(precpred(_ctx, 2))) throw new FailedPredicateException(this, "precpred(_ctx, 2)");
						// '&&' at level 2 is a single token type, so it is matched directly.
						setState(151);
						((ParamContext)_localctx).op = match(T__19);
						setState(152);
						param(3);
						}
						break;
					case 5:
						{
						_localctx = new ParamContext(_parentctx, _parentState);
						pushNewRecursionContext(_localctx, _startState, RULE_param);
						setState(153);
						if (!(precpred(_ctx, 1))) throw new FailedPredicateException(this, "precpred(_ctx, 1)");
						// '||' is the lowest level, 1.
						setState(154);
						((ParamContext)_localctx).op = match(T__20);
						setState(155);
						param(2);
						}
						break;
					}
					} 
				}
				setState(160);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,11,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			// In every case this makes the parent current again and attaches the finished,
			// possibly wrapped, param tree.
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	public static class MparamContext extends ParserRuleContext {
		public BinopContext binop() {
			return getRuleContext(BinopContext.class,0);
		}
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public MparamContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_mparam; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitMparam(this);
			else return visitor.visitChildren(this);
		}
	}

	// A binary operator followed by a param.
	public final MparamContext mparam() throws RecognitionException {
		MparamContext _localctx = new MparamContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_mparam);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(161);
			binop();
			setState(162);
			param(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FuncContext extends ParserRuleContext {
		/**
		 * The function NAME and, for a method call, the method NAME after ':'.
		 */
		public List<TerminalNode> NAME() { return getTokens(LuaParser.NAME); }
		public TerminalNode NAME(int i) {
			return getToken(LuaParser.NAME, i);
		}
		public ParamListContext paramList() {
			return getRuleContext(ParamListContext.class,0);
		}
		public FuncContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_func; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitFunc(this);
			else return visitor.visitChildren(this);
		}
	}

	// A call: NAME, an optional ':' NAME for the method form, then '(' paramList ')', as in
	// "tag:send(apdu)" or "f()".
	public final FuncContext func() throws RecognitionException {
		FuncContext _localctx = new FuncContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_func);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(164);
			match(NAME);
			setState(167);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Without ':' the call has a single NAME, so NAME(1) is null.
			if (_la==T__21) {
				{
				setState(165);
				match(T__21);
				setState(166);
				match(NAME);
				}
			}

			setState(169);
			match(T__5);
			setState(170);
			paramList();
			setState(171);
			match(T__6);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class IfexpContext extends ParserRuleContext {
		public MexpContext mexp() {
			return getRuleContext(MexpContext.class,0);
		}
		public BlockContext block() {
			return getRuleContext(BlockContext.class,0);
		}
		public List<ElseifexpContext> elseifexp() {
			return getRuleContexts(ElseifexpContext.class);
		}
		public ElseifexpContext elseifexp(int i) {
			return getRuleContext(ElseifexpContext.class,i);
		}
		public ElseexpContext elseexp() {
			return getRuleContext(ElseexpContext.class,0);
		}
		public IfexpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ifexp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitIfexp(this);
			else return visitor.visitChildren(this);
		}
	}

	// 'if' condition 'then' block, any number of elseif parts, an optional else part, then a
	// single 'end' that closes them all.
	public final IfexpContext ifexp() throws RecognitionException {
		IfexpContext _localctx = new IfexpContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_ifexp);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(173);
			match(T__22);
			setState(174);
			mexp();
			setState(175);
			match(T__23);
			setState(176);
			block();
			setState(180);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Each 'elseif' adds an ElseifexpContext, in source order.
			while (_la==T__24) {
				{
				{
				setState(177);
				elseifexp();
				}
				}
				setState(182);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(184);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Only one else part is read, and 'end' is required after it.
			if (_la==T__25) {
				{
				setState(183);
				elseexp();
				}
			}

			setState(186);
			match(T__7);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ElseifexpContext extends ParserRuleContext {
		public MexpContext mexp() {
			return getRuleContext(MexpContext.class,0);
		}
		public BlockContext block() {
			return getRuleContext(BlockContext.class,0);
		}
		public ElseifexpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_elseifexp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitElseifexp(this);
			else return visitor.visitChildren(this);
		}
	}

	// 'elseif' condition 'then' block, with no 'end' of its own.
	public final ElseifexpContext elseifexp() throws RecognitionException {
		ElseifexpContext _localctx = new ElseifexpContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_elseifexp);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(188);
			match(T__24);
			setState(189);
			mexp();
			setState(190);
			match(T__23);
			setState(191);
			block();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ElseexpContext extends ParserRuleContext {
		public BlockContext block() {
			return getRuleContext(BlockContext.class,0);
		}
		public ElseexpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_elseexp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitElseexp(this);
			else return visitor.visitChildren(this);
		}
	}

	// 'else' then a block that runs up to the if's 'end'.
	public final ElseexpContext elseexp() throws RecognitionException {
		ElseexpContext _localctx = new ElseexpContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_elseexp);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(193);
			match(T__25);
			setState(194);
			block();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class MexpContext extends ParserRuleContext {
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public List<MobjContext> mobj() {
			return getRuleContexts(MobjContext.class);
		}
		public MobjContext mobj(int i) {
			return getRuleContext(MobjContext.class,i);
		}
		public MexpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_mexp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitMexp(this);
			else return visitor.visitChildren(this);
		}
	}

	// A condition: a param followed by zero or more operator-and-operand pairs (mobj).
	public final MexpContext mexp() throws RecognitionException {
		MexpContext _localctx = new MexpContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_mexp);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(196);
			param(0);
			setState(200);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Repeats while the next token is one of the twelve binary operators, T__9 to T__20.
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__9) | (1L << T__10) | (1L << T__11) | (1L << T__12) | (1L << T__13) | (1L << T__14) | (1L << T__15) | (1L << T__16) | (1L << T__17) | (1L << T__18) | (1L << T__19) | (1L << T__20))) != 0)) {
				{
				{
				setState(197);
				mobj();
				}
				}
				setState(202);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class MobjContext extends ParserRuleContext {
		public BinopContext binop() {
			return getRuleContext(BinopContext.class,0);
		}
		public ObjContext obj() {
			return getRuleContext(ObjContext.class,0);
		}
		public MobjContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_mobj; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitMobj(this);
			else return visitor.visitChildren(this);
		}
	}

	// One operator and its right operand within a condition.
	public final MobjContext mobj() throws RecognitionException {
		MobjContext _localctx = new MobjContext(_ctx, getState());
		enterRule(_localctx, 30, RULE_mobj);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(203);
			binop();
			setState(204);
			obj();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ObjContext extends ParserRuleContext {
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public ObjContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_obj; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitObj(this);
			else return visitor.visitChildren(this);
		}
	}

	// A single param, the operand of an mobj.
	public final ObjContext obj() throws RecognitionException {
		ObjContext _localctx = new ObjContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_obj);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(206);
			param(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// No accessors: the matched operator is the context's only child, read with getText or
	// getChild(0).
	public static class BinopContext extends ParserRuleContext {
		public BinopContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_binop; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitBinop(this);
			else return visitor.visitChildren(this);
		}
	}

	// Matches any one of the twelve binary operators.
	public final BinopContext binop() throws RecognitionException {
		BinopContext _localctx = new BinopContext(_ctx, getState());
		enterRule(_localctx, 34, RULE_binop);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(208);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__9) | (1L << T__10) | (1L << T__11) | (1L << T__12) | (1L << T__13) | (1L << T__14) | (1L << T__15) | (1L << T__16) | (1L << T__17) | (1L << T__18) | (1L << T__19) | (1L << T__20))) != 0)) ) {
			// On any other token, recoverInline tries to repair the input by one token or throws,
			// and the catch below handles the throw.
			_errHandler.recoverInline(this);
			}
			else {
				// Reaching EOF here is flagged before the token is consumed.
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class UnopContext extends ParserRuleContext {
		public UnopContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_unop; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitUnop(this);
			else return visitor.visitChildren(this);
		}
	}

	// '-' or '!' in front of an exp.
	public final UnopContext unop() throws RecognitionException {
		UnopContext _localctx = new UnopContext(_ctx, getState());
		enterRule(_localctx, 36, RULE_unop);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(210);
			_la = _input.LA(1);
			if ( !(_la==T__12 || _la==T__26) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class StringContext extends ParserRuleContext {
		public TerminalNode NORMALSTRING() { return getToken(LuaParser.NORMALSTRING, 0); }
		public StringContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_string; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitString(this);
			else return visitor.visitChildren(this);
		}
	}

	// A single NORMALSTRING token.
	public final StringContext string() throws RecognitionException {
		StringContext _localctx = new StringContext(_ctx, getState());
		enterRule(_localctx, 38, RULE_string);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(212);
			match(NORMALSTRING);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// Only the token that matched is non-null: INT or FLOAT.
	public static class NumberContext extends ParserRuleContext {
		public TerminalNode INT() { return getToken(LuaParser.INT, 0); }
		public TerminalNode FLOAT() { return getToken(LuaParser.FLOAT, 0); }
		public NumberContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_number; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitNumber(this);
			else return visitor.visitChildren(this);
		}
	}

	// An INT or FLOAT token; any other token goes to inline recovery, as in binop.
	public final NumberContext number() throws RecognitionException {
		NumberContext _localctx = new NumberContext(_ctx, getState());
		enterRule(_localctx, 40, RULE_number);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(214);
			_la = _input.LA(1);
			if ( !(_la==INT || _la==FLOAT) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FunctionContext extends ParserRuleContext {
		public FuncbodyContext funcbody() {
			return getRuleContext(FuncbodyContext.class,0);
		}
		public FunctionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_function; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitFunction(this);
			else return visitor.visitChildren(this);
		}
	}

	// An anonymous function: 'function' funcbody with no name, usable as an exp value.
	public final FunctionContext function() throws RecognitionException {
		FunctionContext _localctx = new FunctionContext(_ctx, getState());
		enterRule(_localctx, 42, RULE_function);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(216);
			match(T__4);
			setState(217);
			funcbody();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class InstanceContext extends ParserRuleContext {
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public ArgsContext args() {
			return getRuleContext(ArgsContext.class,0);
		}
		public InstanceContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_instance; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitInstance(this);
			else return visitor.visitChildren(this);
		}
	}

	// NAME '.' 'new' args, as in "Tag.new(iso)".
	public final InstanceContext instance() throws RecognitionException {
		InstanceContext _localctx = new InstanceContext(_ctx, getState());
		enterRule(_localctx, 44, RULE_instance);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(219);
			match(NAME);
			setState(220);
			match(T__27);
			setState(221);
			match(T__28);
			setState(222);
			args();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class NamelistContext extends ParserRuleContext {
		public List<TerminalNode> NAME() { return getTokens(LuaParser.NAME); }
		public TerminalNode NAME(int i) {
			return getToken(LuaParser.NAME, i);
		}
		public NamelistContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_namelist; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitNamelist(this);
			else return visitor.visitChildren(this);
		}
	}

	// One or more names separated by ','.
	public final NamelistContext namelist() throws RecognitionException {
		NamelistContext _localctx = new NamelistContext(_ctx, getState());
		enterRule(_localctx, 46, RULE_namelist);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(224);
			match(NAME);
			setState(229);
			_errHandler.sync(this);
			// A ',' after a name may start another name or, in parlist1, the ", ..." ending, so
			// decision 16 looks past the comma.
			_alt = getInterpreter().adaptivePredict(_input,16,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(225);
					match(T__8);
					setState(226);
					match(NAME);
					}
					} 
				}
				setState(231);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,16,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class Explist1Context extends ParserRuleContext {
		public List<ExpContext> exp() {
			return getRuleContexts(ExpContext.class);
		}
		public ExpContext exp(int i) {
			return getRuleContext(ExpContext.class,i);
		}
		public Explist1Context(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_explist1; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitExplist1(this);
			else return visitor.visitChildren(this);
		}
	}

	// One or more exps separated by ','. The loop takes "exp ," pairs, and the last exp comes
	// after it.
	public final Explist1Context explist1() throws RecognitionException {
		Explist1Context _localctx = new Explist1Context(_ctx, getState());
		enterRule(_localctx, 48, RULE_explist1);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(237);
			_errHandler.sync(this);
			// Decision 17 checks whether an exp is followed by ',' to tell an inner item from the
			// last one.
			_alt = getInterpreter().adaptivePredict(_input,17,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(232);
					exp(0);
					setState(233);
					match(T__8);
					}
					} 
				}
				setState(239);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,17,_ctx);
			}
			setState(240);
			exp(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ExpContext extends ParserRuleContext {
		public NumberContext number() {
			return getRuleContext(NumberContext.class,0);
		}
		public StringContext string() {
			return getRuleContext(StringContext.class,0);
		}
		public FunctionContext function() {
			return getRuleContext(FunctionContext.class,0);
		}
		public PrefixexpContext prefixexp() {
			return getRuleContext(PrefixexpContext.class,0);
		}
		public TableconstructorContext tableconstructor() {
			return getRuleContext(TableconstructorContext.class,0);
		}
		public UnopContext unop() {
			return getRuleContext(UnopContext.class,0);
		}
		/**
		 * Two exps for a binary form, one for a unary one.
		 */
		public List<ExpContext> exp() {
			return getRuleContexts(ExpContext.class);
		}
		public ExpContext exp(int i) {
			return getRuleContext(ExpContext.class,i);
		}
		public BinopContext binop() {
			return getRuleContext(BinopContext.class,0);
		}
		public ExpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_exp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitExp(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ExpContext exp() throws RecognitionException {
		return exp(0);
	}

	// exp works like param but with one operator level: a primary, then "binop exp" pairs while
	// level 2 is allowed. The right operand is parsed at 3, above 2, so every operator has equal
	// weight and groups to the left: "a + b * c" gives (a + b) * c.
	private ExpContext exp(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		ExpContext _localctx = new ExpContext(_ctx, _parentState);
		ExpContext _prevctx = _localctx;
		int _startState = 50;
		enterRecursionRule(_localctx, 50, RULE_exp, _p);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(255);
			_errHandler.sync(this);
			// One token decides the primary: 'nil', 'false', 'true', a number, a string, '...', an
			// anonymous function, '(' or NAME for a prefixexp, '{' for a table, and '-' or '!' for
			// the unary form.
			switch (_input.LA(1)) {
			case T__29:
				{
				setState(243);
				match(T__29);
				}
				break;
			case T__30:
				{
				setState(244);
				match(T__30);
				}
				break;
			case T__31:
				{
				setState(245);
				match(T__31);
				}
				break;
			case INT:
			case FLOAT:
				{
				setState(246);
				number();
				}
				break;
			case NORMALSTRING:
				{
				setState(247);
				string();
				}
				break;
			case T__32:
				{
				setState(248);
				match(T__32);
				}
				break;
			case T__4:
				{
				setState(249);
				function();
				}
				break;
			case T__5:
			case NAME:
				{
				setState(250);
				prefixexp();
				}
				break;
			case T__35:
				{
				setState(251);
				tableconstructor();
				}
				break;
			case T__12:
			case T__26:
				{
				setState(252);
				unop();
				setState(253);
				// The operand of a unary operator is parsed at 1, which is below 2, so the binary
				// loop runs inside it: "-a * b" gives -(a * b).
				exp(1);
				}
				break;
			default:
				// Any other token cannot start an exp.
				throw new NoViableAltException(this);
			}
			_ctx.stop = _input.LT(-1);
			setState(263);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,19,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					{
					_localctx = new ExpContext(_parentctx, _parentState);
					pushNewRecursionContext(_localctx, _startState, RULE_exp);
					setState(257);
					// Holds while the minimum _p is 2 or less, which is the case at the top (0)
					// and inside a unary operand (1) but not inside a right operand (3).
					if (!(precpred(_ctx, 2))) throw new FailedPredicateException(this, "precpred(_ctx, 2)");
					setState(258);
					binop();
					setState(259);
					exp(3);
					}
					} 
				}
				setState(265);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,19,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	public static class VarContext extends ParserRuleContext {
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public ExpContext exp() {
			return getRuleContext(ExpContext.class,0);
		}
		public List<VarSuffixContext> varSuffix() {
			return getRuleContexts(VarSuffixContext.class);
		}
		public VarSuffixContext varSuffix(int i) {
			return getRuleContext(VarSuffixContext.class,i);
		}
		public VarContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_var; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitVar(this);
			else return visitor.visitChildren(this);
		}
	}

	// A NAME, or a parenthesised exp that must be followed by a suffix, then any further suffixes;
	// "t.a[1]" is a NAME and two suffixes.
	public final VarContext var() throws RecognitionException {
		VarContext _localctx = new VarContext(_ctx, getState());
		enterRule(_localctx, 52, RULE_var);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(272);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case NAME:
				{
				setState(266);
				match(NAME);
				}
				break;
			// The parenthesised form requires at least this one suffix, so "(x)" alone is not a
			// var.
			case T__5:
				{
				setState(267);
				match(T__5);
				setState(268);
				exp(0);
				setState(269);
				match(T__6);
				setState(270);
				varSuffix();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			setState(277);
			_errHandler.sync(this);
			// Decision 21 decides whether another suffix belongs to this var.
			_alt = getInterpreter().adaptivePredict(_input,21,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(274);
					varSuffix();
					}
					} 
				}
				setState(279);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,21,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class PrefixexpContext extends ParserRuleContext {
		public VarOrExpContext varOrExp() {
			return getRuleContext(VarOrExpContext.class,0);
		}
		public List<NameAndArgsContext> nameAndArgs() {
			return getRuleContexts(NameAndArgsContext.class);
		}
		public NameAndArgsContext nameAndArgs(int i) {
			return getRuleContext(NameAndArgsContext.class,i);
		}
		public PrefixexpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_prefixexp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitPrefixexp(this);
			else return visitor.visitChildren(this);
		}
	}

	// A var or parenthesised exp followed by any number of calls.
	public final PrefixexpContext prefixexp() throws RecognitionException {
		PrefixexpContext _localctx = new PrefixexpContext(_ctx, getState());
		enterRule(_localctx, 54, RULE_prefixexp);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(280);
			varOrExp();
			setState(284);
			_errHandler.sync(this);
			// Decision 22 chooses between another call and the end of the prefixexp.
			_alt = getInterpreter().adaptivePredict(_input,22,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(281);
					nameAndArgs();
					}
					} 
				}
				setState(286);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,22,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class VarOrExpContext extends ParserRuleContext {
		public VarContext var() {
			return getRuleContext(VarContext.class,0);
		}
		public ExpContext exp() {
			return getRuleContext(ExpContext.class,0);
		}
		public VarOrExpContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_varOrExp; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitVarOrExp(this);
			else return visitor.visitChildren(this);
		}
	}

	// var or '(' exp ')'. Both can begin with '(', so decision 23 looks at what follows the
	// closing ')'.
	public final VarOrExpContext varOrExp() throws RecognitionException {
		VarOrExpContext _localctx = new VarOrExpContext(_ctx, getState());
		enterRule(_localctx, 56, RULE_varOrExp);
		try {
			setState(292);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,23,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(287);
				var();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(288);
				match(T__5);
				setState(289);
				exp(0);
				setState(290);
				match(T__6);
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class VarSuffixContext extends ParserRuleContext {
		public ExpContext exp() {
			return getRuleContext(ExpContext.class,0);
		}
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public List<NameAndArgsContext> nameAndArgs() {
			return getRuleContexts(NameAndArgsContext.class);
		}
		public NameAndArgsContext nameAndArgs(int i) {
			return getRuleContext(NameAndArgsContext.class,i);
		}
		public VarSuffixContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_varSuffix; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitVarSuffix(this);
			else return visitor.visitChildren(this);
		}
	}

	public final VarSuffixContext varSuffix() throws RecognitionException {
		VarSuffixContext _localctx = new VarSuffixContext(_ctx, getState());
		enterRule(_localctx, 58, RULE_varSuffix);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(297);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Repeats while the next token can start nameAndArgs: '(', ':', '{' or NORMALSTRING.
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__5) | (1L << T__21) | (1L << T__35) | (1L << NORMALSTRING))) != 0)) {
				{
				{
				setState(294);
				nameAndArgs();
				}
				}
				setState(299);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(306);
			_errHandler.sync(this);
			// After any calls, the suffix must end with an index "[exp]" or a field ".NAME".
			switch (_input.LA(1)) {
			case T__33:
				{
				setState(300);
				match(T__33);
				setState(301);
				exp(0);
				setState(302);
				match(T__34);
				}
				break;
			case T__27:
				{
				setState(304);
				match(T__27);
				setState(305);
				match(NAME);
				}
				break;
			default:
				// A suffix ending in neither '[' nor '.' is an error.
				throw new NoViableAltException(this);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class NameAndArgsContext extends ParserRuleContext {
		public ArgsContext args() {
			return getRuleContext(ArgsContext.class,0);
		}
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public NameAndArgsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_nameAndArgs; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitNameAndArgs(this);
			else return visitor.visitChildren(this);
		}
	}

	// An optional ':' NAME method name followed by arguments.
	public final NameAndArgsContext nameAndArgs() throws RecognitionException {
		NameAndArgsContext _localctx = new NameAndArgsContext(_ctx, getState());
		enterRule(_localctx, 60, RULE_nameAndArgs);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(310);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__21) {
				{
				setState(308);
				match(T__21);
				setState(309);
				match(NAME);
				}
			}

			setState(312);
			args();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ArgsContext extends ParserRuleContext {
		public Explist1Context explist1() {
			return getRuleContext(Explist1Context.class,0);
		}
		public TableconstructorContext tableconstructor() {
			return getRuleContext(TableconstructorContext.class,0);
		}
		public StringContext string() {
			return getRuleContext(StringContext.class,0);
		}
		public ArgsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_args; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitArgs(this);
			else return visitor.visitChildren(this);
		}
	}

	// Arguments are a parenthesised list, a table constructor or a single string literal: f(a, b),
	// f{...}, or f followed by a string.
	public final ArgsContext args() throws RecognitionException {
		ArgsContext _localctx = new ArgsContext(_ctx, getState());
		enterRule(_localctx, 62, RULE_args);
		int _la;
		try {
			setState(321);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case T__5:
				enterOuterAlt(_localctx, 1);
				{
				setState(314);
				match(T__5);
				setState(316);
				_errHandler.sync(this);
				_la = _input.LA(1);
				// explist1 is read only when the next token can start an exp. "()" gives no list,
				// and args().explist1() is then null.
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__4) | (1L << T__5) | (1L << T__12) | (1L << T__26) | (1L << T__29) | (1L << T__30) | (1L << T__31) | (1L << T__32) | (1L << T__35) | (1L << NAME) | (1L << INT) | (1L << FLOAT) | (1L << NORMALSTRING))) != 0)) {
					{
					setState(315);
					explist1();
					}
				}

				setState(318);
				match(T__6);
				}
				break;
			case T__35:
				enterOuterAlt(_localctx, 2);
				{
				setState(319);
				tableconstructor();
				}
				break;
			case NORMALSTRING:
				enterOuterAlt(_localctx, 3);
				{
				setState(320);
				string();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class Parlist1Context extends ParserRuleContext {
		public NamelistContext namelist() {
			return getRuleContext(NamelistContext.class,0);
		}
		public Parlist1Context(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_parlist1; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitParlist1(this);
			else return visitor.visitChildren(this);
		}
	}

	// Either names with an optional ", ..." after them, or '...' alone.
	public final Parlist1Context parlist1() throws RecognitionException {
		Parlist1Context _localctx = new Parlist1Context(_ctx, getState());
		enterRule(_localctx, 64, RULE_parlist1);
		int _la;
		try {
			setState(329);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case NAME:
				enterOuterAlt(_localctx, 1);
				{
				setState(323);
				namelist();
				setState(326);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==T__8) {
					{
					setState(324);
					match(T__8);
					setState(325);
					match(T__32);
					}
				}

				}
				break;
			case T__32:
				enterOuterAlt(_localctx, 2);
				{
				setState(328);
				match(T__32);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class TableconstructorContext extends ParserRuleContext {
		public FieldlistContext fieldlist() {
			return getRuleContext(FieldlistContext.class,0);
		}
		public TableconstructorContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_tableconstructor; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitTableconstructor(this);
			else return visitor.visitChildren(this);
		}
	}

	// '{', then an optional fieldlist, then '}'; "{}" yields no fieldlist.
	public final TableconstructorContext tableconstructor() throws RecognitionException {
		TableconstructorContext _localctx = new TableconstructorContext(_ctx, getState());
		enterRule(_localctx, 66, RULE_tableconstructor);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(331);
			match(T__35);
			setState(333);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// The tokens that can start a field: those that start an exp, plus '['.
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & ((1L << T__4) | (1L << T__5) | (1L << T__12) | (1L << T__26) | (1L << T__29) | (1L << T__30) | (1L << T__31) | (1L << T__32) | (1L << T__33) | (1L << T__35) | (1L << NAME) | (1L << INT) | (1L << FLOAT) | (1L << NORMALSTRING))) != 0)) {
				{
				setState(332);
				fieldlist();
				}
			}

			setState(335);
			match(T__36);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FieldlistContext extends ParserRuleContext {
		public List<FieldContext> field() {
			return getRuleContexts(FieldContext.class);
		}
		public FieldContext field(int i) {
			return getRuleContext(FieldContext.class,i);
		}
		public List<FieldsepContext> fieldsep() {
			return getRuleContexts(FieldsepContext.class);
		}
		public FieldsepContext fieldsep(int i) {
			return getRuleContext(FieldsepContext.class,i);
		}
		public FieldlistContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_fieldlist; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitFieldlist(this);
			else return visitor.visitChildren(this);
		}
	}

	// Fields separated by ',' or ';', with one optional trailing separator, as in "{1, 2,}".
	public final FieldlistContext fieldlist() throws RecognitionException {
		FieldlistContext _localctx = new FieldlistContext(_ctx, getState());
		enterRule(_localctx, 68, RULE_fieldlist);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(337);
			field();
			setState(343);
			_errHandler.sync(this);
			// Decision 32 decides whether a separator is followed by another field or is the
			// trailing one before '}'.
			_alt = getInterpreter().adaptivePredict(_input,32,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(338);
					fieldsep();
					setState(339);
					field();
					}
					} 
				}
				setState(345);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,32,_ctx);
			}
			setState(347);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// The trailing separator is kept as a final FieldsepContext, so fieldsep() can hold as
			// many items as field().
			if (_la==T__0 || _la==T__8) {
				{
				setState(346);
				fieldsep();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FieldContext extends ParserRuleContext {
		public List<ExpContext> exp() {
			return getRuleContexts(ExpContext.class);
		}
		public ExpContext exp(int i) {
			return getRuleContext(ExpContext.class,i);
		}
		public TerminalNode NAME() { return getToken(LuaParser.NAME, 0); }
		public FieldContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_field; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitField(this);
			else return visitor.visitChildren(this);
		}
	}

	// Three forms: '[' exp ']' '=' exp, NAME '=' exp, or a bare exp.
	public final FieldContext field() throws RecognitionException {
		FieldContext _localctx = new FieldContext(_ctx, getState());
		enterRule(_localctx, 70, RULE_field);
		try {
			setState(359);
			_errHandler.sync(this);
			// NAME may start either "x = 1" or an exp such as "x + 1", so decision 34 looks ahead.
			switch ( getInterpreter().adaptivePredict(_input,34,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(349);
				match(T__33);
				setState(350);
				exp(0);
				setState(351);
				match(T__34);
				setState(352);
				match(T__3);
				setState(353);
				exp(0);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(355);
				match(NAME);
				setState(356);
				match(T__3);
				setState(357);
				exp(0);
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(358);
				exp(0);
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FieldsepContext extends ParserRuleContext {
		public FieldsepContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_fieldsep; }
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof LuaVisitor ) return ((LuaVisitor<? extends T>)visitor).visitFieldsep(this);
			else return visitor.visitChildren(this);
		}
	}

	// ',' or ';'.
	public final FieldsepContext fieldsep() throws RecognitionException {
		FieldsepContext _localctx = new FieldsepContext(_ctx, getState());
		enterRule(_localctx, 72, RULE_fieldsep);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(361);
			_la = _input.LA(1);
			if ( !(_la==T__0 || _la==T__8) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// Runs a semantic predicate during prediction, chosen by rule index: 8 is param and 25 is exp.
	// Other rules have no predicates and pass.
	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 8:
			return param_sempred((ParamContext)_localctx, predIndex);
		case 25:
			return exp_sempred((ExpContext)_localctx, predIndex);
		}
		return true;
	}
	// Predicates 0 to 4 are param's levels 5 down to 1, in the order of the operator alternatives.
	private boolean param_sempred(ParamContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return precpred(_ctx, 5);
		case 1:
			return precpred(_ctx, 4);
		case 2:
			return precpred(_ctx, 3);
		case 3:
			return precpred(_ctx, 2);
		case 4:
			return precpred(_ctx, 1);
		}
		return true;
	}
	// Predicate 5 is exp's single level, 2.
	private boolean exp_sempred(ExpContext _localctx, int predIndex) {
		switch (predIndex) {
		case 5:
			return precpred(_ctx, 2);
		}
		return true;
	}

	// The parser's ATN in serialized form, read only by the deserializer below. Its state and
	// decision numbers are the ones passed to setState and adaptivePredict above, so it can only
	// change together with them.
	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\3-\u016e\4\2\t\2\4"+
		"\3\t\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\4\t\t\t\4\n\t\n\4\13\t"+
		"\13\4\f\t\f\4\r\t\r\4\16\t\16\4\17\t\17\4\20\t\20\4\21\t\21\4\22\t\22"+
		"\4\23\t\23\4\24\t\24\4\25\t\25\4\26\t\26\4\27\t\27\4\30\t\30\4\31\t\31"+
		"\4\32\t\32\4\33\t\33\4\34\t\34\4\35\t\35\4\36\t\36\4\37\t\37\4 \t \4!"+
		"\t!\4\"\t\"\4#\t#\4$\t$\4%\t%\4&\t&\3\2\3\2\3\2\3\3\7\3Q\n\3\f\3\16\3"+
		"T\13\3\3\3\5\3W\n\3\3\4\3\4\3\4\3\4\3\4\5\4^\n\4\3\5\3\5\5\5b\n\5\3\5"+
		"\5\5e\n\5\3\5\3\5\5\5i\n\5\5\5k\n\5\3\6\3\6\3\6\3\6\3\7\3\7\3\7\3\7\3"+
		"\b\3\b\3\b\3\b\3\b\3\b\3\t\3\t\3\t\7\t~\n\t\f\t\16\t\u0081\13\t\5\t\u0083"+
		"\n\t\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\5\n\u008e\n\n\3\n\3\n\3\n\3\n"+
		"\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\3\n\7\n\u009f\n\n\f\n\16\n\u00a2"+
		"\13\n\3\13\3\13\3\13\3\f\3\f\3\f\5\f\u00aa\n\f\3\f\3\f\3\f\3\f\3\r\3\r"+
		"\3\r\3\r\3\r\7\r\u00b5\n\r\f\r\16\r\u00b8\13\r\3\r\5\r\u00bb\n\r\3\r\3"+
		"\r\3\16\3\16\3\16\3\16\3\16\3\17\3\17\3\17\3\20\3\20\7\20\u00c9\n\20\f"+
		"\20\16\20\u00cc\13\20\3\21\3\21\3\21\3\22\3\22\3\23\3\23\3\24\3\24\3\25"+
		"\3\25\3\26\3\26\3\27\3\27\3\27\3\30\3\30\3\30\3\30\3\30\3\31\3\31\3\31"+
		"\7\31\u00e6\n\31\f\31\16\31\u00e9\13\31\3\32\3\32\3\32\7\32\u00ee\n\32"+
		"\f\32\16\32\u00f1\13\32\3\32\3\32\3\33\3\33\3\33\3\33\3\33\3\33\3\33\3"+
		"\33\3\33\3\33\3\33\3\33\3\33\5\33\u0102\n\33\3\33\3\33\3\33\3\33\7\33"+
		"\u0108\n\33\f\33\16\33\u010b\13\33\3\34\3\34\3\34\3\34\3\34\3\34\5\34"+
		"\u0113\n\34\3\34\7\34\u0116\n\34\f\34\16\34\u0119\13\34\3\35\3\35\7\35"+
		"\u011d\n\35\f\35\16\35\u0120\13\35\3\36\3\36\3\36\3\36\3\36\5\36\u0127"+
		"\n\36\3\37\7\37\u012a\n\37\f\37\16\37\u012d\13\37\3\37\3\37\3\37\3\37"+
		"\3\37\3\37\5\37\u0135\n\37\3 \3 \5 \u0139\n \3 \3 \3!\3!\5!\u013f\n!\3"+
		"!\3!\3!\5!\u0144\n!\3\"\3\"\3\"\5\"\u0149\n\"\3\"\5\"\u014c\n\"\3#\3#"+
		"\5#\u0150\n#\3#\3#\3$\3$\3$\3$\7$\u0158\n$\f$\16$\u015b\13$\3$\5$\u015e"+
		"\n$\3%\3%\3%\3%\3%\3%\3%\3%\3%\3%\5%\u016a\n%\3&\3&\3&\2\4\22\64\'\2\4"+
		"\6\b\n\f\16\20\22\24\26\30\32\34\36 \"$&(*,.\60\62\64\668:<>@BDFHJ\2\t"+
		"\3\2\f\r\3\2\16\17\3\2\20\25\3\2\f\27\4\2\17\17\35\35\3\2)*\4\2\3\3\13"+
		"\13\2\u017e\2L\3\2\2\2\4R\3\2\2\2\6]\3\2\2\2\bj\3\2\2\2\nl\3\2\2\2\fp"+
		"\3\2\2\2\16t\3\2\2\2\20\u0082\3\2\2\2\22\u008d\3\2\2\2\24\u00a3\3\2\2"+
		"\2\26\u00a6\3\2\2\2\30\u00af\3\2\2\2\32\u00be\3\2\2\2\34\u00c3\3\2\2\2"+
		"\36\u00c6\3\2\2\2 \u00cd\3\2\2\2\"\u00d0\3\2\2\2$\u00d2\3\2\2\2&\u00d4"+
		"\3\2\2\2(\u00d6\3\2\2\2*\u00d8\3\2\2\2,\u00da\3\2\2\2.\u00dd\3\2\2\2\60"+
		"\u00e2\3\2\2\2\62\u00ef\3\2\2\2\64\u0101\3\2\2\2\66\u0112\3\2\2\28\u011a"+
		"\3\2\2\2:\u0126\3\2\2\2<\u012b\3\2\2\2>\u0138\3\2\2\2@\u0143\3\2\2\2B"+
		"\u014b\3\2\2\2D\u014d\3\2\2\2F\u0153\3\2\2\2H\u0169\3\2\2\2J\u016b\3\2"+
		"\2\2LM\5\4\3\2MN\7\2\2\3N\3\3\2\2\2OQ\5\6\4\2PO\3\2\2\2QT\3\2\2\2RP\3"+
		"\2\2\2RS\3\2\2\2SV\3\2\2\2TR\3\2\2\2UW\5\b\5\2VU\3\2\2\2VW\3\2\2\2W\5"+
		"\3\2\2\2X^\7\3\2\2Y^\5\n\6\2Z^\5\26\f\2[^\5\30\r\2\\^\5\f\7\2]X\3\2\2"+
		"\2]Y\3\2\2\2]Z\3\2\2\2][\3\2\2\2]\\\3\2\2\2^\7\3\2\2\2_a\7\4\2\2`b\5\22"+
		"\n\2a`\3\2\2\2ab\3\2\2\2bd\3\2\2\2ce\7\3\2\2dc\3\2\2\2de\3\2\2\2ek\3\2"+
		"\2\2fh\7\5\2\2gi\7\3\2\2hg\3\2\2\2hi\3\2\2\2ik\3\2\2\2j_\3\2\2\2jf\3\2"+
		"\2\2k\t\3\2\2\2lm\7(\2\2mn\7\6\2\2no\5\22\n\2o\13\3\2\2\2pq\7\7\2\2qr"+
		"\7(\2\2rs\5\16\b\2s\r\3\2\2\2tu\7\b\2\2uv\5\20\t\2vw\7\t\2\2wx\5\4\3\2"+
		"xy\7\n\2\2y\17\3\2\2\2z\177\5\22\n\2{|\7\13\2\2|~\5\22\n\2}{\3\2\2\2~"+
		"\u0081\3\2\2\2\177}\3\2\2\2\177\u0080\3\2\2\2\u0080\u0083\3\2\2\2\u0081"+
		"\177\3\2\2\2\u0082z\3\2\2\2\u0082\u0083\3\2\2\2\u0083\21\3\2\2\2\u0084"+
		"\u0085\b\n\1\2\u0085\u008e\7(\2\2\u0086\u008e\7)\2\2\u0087\u008e\5(\25"+
		"\2\u0088\u008e\5\26\f\2\u0089\u008a\7\b\2\2\u008a\u008b\5\22\n\2\u008b"+
		"\u008c\7\t\2\2\u008c\u008e\3\2\2\2\u008d\u0084\3\2\2\2\u008d\u0086\3\2"+
		"\2\2\u008d\u0087\3\2\2\2\u008d\u0088\3\2\2\2\u008d\u0089\3\2\2\2\u008e"+
		"\u00a0\3\2\2\2\u008f\u0090\f\7\2\2\u0090\u0091\t\2\2\2\u0091\u009f\5\22"+
		"\n\b\u0092\u0093\f\6\2\2\u0093\u0094\t\3\2\2\u0094\u009f\5\22\n\7\u0095"+
		"\u0096\f\5\2\2\u0096\u0097\t\4\2\2\u0097\u009f\5\22\n\6\u0098\u0099\f"+
		"\4\2\2\u0099\u009a\7\26\2\2\u009a\u009f\5\22\n\5\u009b\u009c\f\3\2\2\u009c"+
		"\u009d\7\27\2\2\u009d\u009f\5\22\n\4\u009e\u008f\3\2\2\2\u009e\u0092\3"+
		"\2\2\2\u009e\u0095\3\2\2\2\u009e\u0098\3\2\2\2\u009e\u009b\3\2\2\2\u009f"+
		"\u00a2\3\2\2\2\u00a0\u009e\3\2\2\2\u00a0\u00a1\3\2\2\2\u00a1\23\3\2\2"+
		"\2\u00a2\u00a0\3\2\2\2\u00a3\u00a4\5$\23\2\u00a4\u00a5\5\22\n\2\u00a5"+
		"\25\3\2\2\2\u00a6\u00a9\7(\2\2\u00a7\u00a8\7\30\2\2\u00a8\u00aa\7(\2\2"+
		"\u00a9\u00a7\3\2\2\2\u00a9\u00aa\3\2\2\2\u00aa\u00ab\3\2\2\2\u00ab\u00ac"+
		"\7\b\2\2\u00ac\u00ad\5\20\t\2\u00ad\u00ae\7\t\2\2\u00ae\27\3\2\2\2\u00af"+
		"\u00b0\7\31\2\2\u00b0\u00b1\5\36\20\2\u00b1\u00b2\7\32\2\2\u00b2\u00b6"+
		"\5\4\3\2\u00b3\u00b5\5\32\16\2\u00b4\u00b3\3\2\2\2\u00b5\u00b8\3\2\2\2"+
		"\u00b6\u00b4\3\2\2\2\u00b6\u00b7\3\2\2\2\u00b7\u00ba\3\2\2\2\u00b8\u00b6"+
		"\3\2\2\2\u00b9\u00bb\5\34\17\2\u00ba\u00b9\3\2\2\2\u00ba\u00bb\3\2\2\2"+
		"\u00bb\u00bc\3\2\2\2\u00bc\u00bd\7\n\2\2\u00bd\31\3\2\2\2\u00be\u00bf"+
		"\7\33\2\2\u00bf\u00c0\5\36\20\2\u00c0\u00c1\7\32\2\2\u00c1\u00c2\5\4\3"+
		"\2\u00c2\33\3\2\2\2\u00c3\u00c4\7\34\2\2\u00c4\u00c5\5\4\3\2\u00c5\35"+
		"\3\2\2\2\u00c6\u00ca\5\22\n\2\u00c7\u00c9\5 \21\2\u00c8\u00c7\3\2\2\2"+
		"\u00c9\u00cc\3\2\2\2\u00ca\u00c8\3\2\2\2\u00ca\u00cb\3\2\2\2\u00cb\37"+
		"\3\2\2\2\u00cc\u00ca\3\2\2\2\u00cd\u00ce\5$\23\2\u00ce\u00cf\5\"\22\2"+
		"\u00cf!\3\2\2\2\u00d0\u00d1\5\22\n\2\u00d1#\3\2\2\2\u00d2\u00d3\t\5\2"+
		"\2\u00d3%\3\2\2\2\u00d4\u00d5\t\6\2\2\u00d5\'\3\2\2\2\u00d6\u00d7\7+\2"+
		"\2\u00d7)\3\2\2\2\u00d8\u00d9\t\7\2\2\u00d9+\3\2\2\2\u00da\u00db\7\7\2"+
		"\2\u00db\u00dc\5\16\b\2\u00dc-\3\2\2\2\u00dd\u00de\7(\2\2\u00de\u00df"+
		"\7\36\2\2\u00df\u00e0\7\37\2\2\u00e0\u00e1\5@!\2\u00e1/\3\2\2\2\u00e2"+
		"\u00e7\7(\2\2\u00e3\u00e4\7\13\2\2\u00e4\u00e6\7(\2\2\u00e5\u00e3\3\2"+
		"\2\2\u00e6\u00e9\3\2\2\2\u00e7\u00e5\3\2\2\2\u00e7\u00e8\3\2\2\2\u00e8"+
		"\61\3\2\2\2\u00e9\u00e7\3\2\2\2\u00ea\u00eb\5\64\33\2\u00eb\u00ec\7\13"+
		"\2\2\u00ec\u00ee\3\2\2\2\u00ed\u00ea\3\2\2\2\u00ee\u00f1\3\2\2\2\u00ef"+
		"\u00ed\3\2\2\2\u00ef\u00f0\3\2\2\2\u00f0\u00f2\3\2\2\2\u00f1\u00ef\3\2"+
		"\2\2\u00f2\u00f3\5\64\33\2\u00f3\63\3\2\2\2\u00f4\u00f5\b\33\1\2\u00f5"+
		"\u0102\7 \2\2\u00f6\u0102\7!\2\2\u00f7\u0102\7\"\2\2\u00f8\u0102\5*\26"+
		"\2\u00f9\u0102\5(\25\2\u00fa\u0102\7#\2\2\u00fb\u0102\5,\27\2\u00fc\u0102"+
		"\58\35\2\u00fd\u0102\5D#\2\u00fe\u00ff\5&\24\2\u00ff\u0100\5\64\33\3\u0100"+
		"\u0102\3\2\2\2\u0101\u00f4\3\2\2\2\u0101\u00f6\3\2\2\2\u0101\u00f7\3\2"+
		"\2\2\u0101\u00f8\3\2\2\2\u0101\u00f9\3\2\2\2\u0101\u00fa\3\2\2\2\u0101"+
		"\u00fb\3\2\2\2\u0101\u00fc\3\2\2\2\u0101\u00fd\3\2\2\2\u0101\u00fe\3\2"+
		"\2\2\u0102\u0109\3\2\2\2\u0103\u0104\f\4\2\2\u0104\u0105\5$\23\2\u0105"+
		"\u0106\5\64\33\5\u0106\u0108\3\2\2\2\u0107\u0103\3\2\2\2\u0108\u010b\3"+
		"\2\2\2\u0109\u0107\3\2\2\2\u0109\u010a\3\2\2\2\u010a\65\3\2\2\2\u010b"+
		"\u0109\3\2\2\2\u010c\u0113\7(\2\2\u010d\u010e\7\b\2\2\u010e\u010f\5\64"+
		"\33\2\u010f\u0110\7\t\2\2\u0110\u0111\5<\37\2\u0111\u0113\3\2\2\2\u0112"+
		"\u010c\3\2\2\2\u0112\u010d\3\2\2\2\u0113\u0117\3\2\2\2\u0114\u0116\5<"+
		"\37\2\u0115\u0114\3\2\2\2\u0116\u0119\3\2\2\2\u0117\u0115\3\2\2\2\u0117"+
		"\u0118\3\2\2\2\u0118\67\3\2\2\2\u0119\u0117\3\2\2\2\u011a\u011e\5:\36"+
		"\2\u011b\u011d\5> \2\u011c\u011b\3\2\2\2\u011d\u0120\3\2\2\2\u011e\u011c"+
		"\3\2\2\2\u011e\u011f\3\2\2\2\u011f9\3\2\2\2\u0120\u011e\3\2\2\2\u0121"+
		"\u0127\5\66\34\2\u0122\u0123\7\b\2\2\u0123\u0124\5\64\33\2\u0124\u0125"+
		"\7\t\2\2\u0125\u0127\3\2\2\2\u0126\u0121\3\2\2\2\u0126\u0122\3\2\2\2\u0127"+
		";\3\2\2\2\u0128\u012a\5> \2\u0129\u0128\3\2\2\2\u012a\u012d\3\2\2\2\u012b"+
		"\u0129\3\2\2\2\u012b\u012c\3\2\2\2\u012c\u0134\3\2\2\2\u012d\u012b\3\2"+
		"\2\2\u012e\u012f\7$\2\2\u012f\u0130\5\64\33\2\u0130\u0131\7%\2\2\u0131"+
		"\u0135\3\2\2\2\u0132\u0133\7\36\2\2\u0133\u0135\7(\2\2\u0134\u012e\3\2"+
		"\2\2\u0134\u0132\3\2\2\2\u0135=\3\2\2\2\u0136\u0137\7\30\2\2\u0137\u0139"+
		"\7(\2\2\u0138\u0136\3\2\2\2\u0138\u0139\3\2\2\2\u0139\u013a\3\2\2\2\u013a"+
		"\u013b\5@!\2\u013b?\3\2\2\2\u013c\u013e\7\b\2\2\u013d\u013f\5\62\32\2"+
		"\u013e\u013d\3\2\2\2\u013e\u013f\3\2\2\2\u013f\u0140\3\2\2\2\u0140\u0144"+
		"\7\t\2\2\u0141\u0144\5D#\2\u0142\u0144\5(\25\2\u0143\u013c\3\2\2\2\u0143"+
		"\u0141\3\2\2\2\u0143\u0142\3\2\2\2\u0144A\3\2\2\2\u0145\u0148\5\60\31"+
		"\2\u0146\u0147\7\13\2\2\u0147\u0149\7#\2\2\u0148\u0146\3\2\2\2\u0148\u0149"+
		"\3\2\2\2\u0149\u014c\3\2\2\2\u014a\u014c\7#\2\2\u014b\u0145\3\2\2\2\u014b"+
		"\u014a\3\2\2\2\u014cC\3\2\2\2\u014d\u014f\7&\2\2\u014e\u0150\5F$\2\u014f"+
		"\u014e\3\2\2\2\u014f\u0150\3\2\2\2\u0150\u0151\3\2\2\2\u0151\u0152\7\'"+
		"\2\2\u0152E\3\2\2\2\u0153\u0159\5H%\2\u0154\u0155\5J&\2\u0155\u0156\5"+
		"H%\2\u0156\u0158\3\2\2\2\u0157\u0154\3\2\2\2\u0158\u015b\3\2\2\2\u0159"+
		"\u0157\3\2\2\2\u0159\u015a\3\2\2\2\u015a\u015d\3\2\2\2\u015b\u0159\3\2"+
		"\2\2\u015c\u015e\5J&\2\u015d\u015c\3\2\2\2\u015d\u015e\3\2\2\2\u015eG"+
		"\3\2\2\2\u015f\u0160\7$\2\2\u0160\u0161\5\64\33\2\u0161\u0162\7%\2\2\u0162"+
		"\u0163\7\6\2\2\u0163\u0164\5\64\33\2\u0164\u016a\3\2\2\2\u0165\u0166\7"+
		"(\2\2\u0166\u0167\7\6\2\2\u0167\u016a\5\64\33\2\u0168\u016a\5\64\33\2"+
		"\u0169\u015f\3\2\2\2\u0169\u0165\3\2\2\2\u0169\u0168\3\2\2\2\u016aI\3"+
		"\2\2\2\u016b\u016c\t\b\2\2\u016cK\3\2\2\2%RV]adhj\177\u0082\u008d\u009e"+
		"\u00a0\u00a9\u00b6\u00ba\u00ca\u00e7\u00ef\u0101\u0109\u0112\u0117\u011e"+
		"\u0126\u012b\u0134\u0138\u013e\u0143\u0148\u014b\u014f\u0159\u015d\u0169";
	// Built once when the class loads and shared by every parser.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// One empty DFA for each decision, indexed by the same numbers that adaptivePredict
		// receives.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
