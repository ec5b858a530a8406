/*
 * The script language of the TSM framework's engine: a small Lua-like language as far as the engine's
 * visitors (LuaVisitor, JavaLuaVisitor) use it. Functions, assignments, calls (Name(...) builds a
 * registered class, obj:method(...) calls a method, a plain name calls a script function), if/elseif/else
 * and return, with the operators + - * / > >= < <= == != || && and brackets. The alternatives of param
 * are in the order of the operators' precedence (ANTLR 4 takes it from that order), each level
 * left-associative: * / before + -, before the comparisons, before &&, before ||.
 * The other rules (Lua's expressions, tables, varargs) are named by the visitor interface and kept
 * for it; the engine compiles none of them.
 * LuaParser.java and LuaLexer.java beside the visitors are generated from this file with the
 * ANTLR 4.7.2 tool: java org.antlr.v4.Tool -package com.prineno.tsm.fw.common.script -visitor -no-listener Lua.g4
 * (LuaVisitor and LuaBaseVisitor are the project's own and are not replaced).
 */
grammar Lua;

chunk : block EOF ;

block : stat* laststat? ;

stat : ';'
     | assign
     | func
     | ifexp
     | customfunc
     ;

laststat : 'return' param? ';'? | 'break' ';'? ;

assign : NAME '=' param ;

customfunc : 'function' NAME funcbody ;

funcbody : '(' paramList ')' block 'end' ;

paramList : (param (',' param)*)? ;

param : NAME | INT | string | func
      | '(' param ')'
      | param op=('*' | '/') param
      | param op=('+' | '-') param
      | param op=('>' | '>=' | '<' | '<=' | '==' | '!=') param
      | param op='&&' param
      | param op='||' param
      ;

mparam : binop param ;

func : NAME (':' NAME)? '(' paramList ')' ;

ifexp : 'if' mexp 'then' block elseifexp* elseexp? 'end' ;

elseifexp : 'elseif' mexp 'then' block ;

elseexp : 'else' block ;

mexp : param mobj* ;

mobj : binop obj ;

obj : param ;

binop : '+' | '-' | '*' | '/' | '>' | '>=' | '<' | '<=' | '==' | '!=' | '||' | '&&' ;

unop : '-' | '!' ;

string : NORMALSTRING ;

number : INT | FLOAT ;

// named by the visitor interface only

function : 'function' funcbody ;

instance : NAME '.' 'new' args ;

namelist : NAME (',' NAME)* ;

explist1 : (exp ',')* exp ;

exp : 'nil' | 'false' | 'true' | number | string | '...' | function | prefixexp | tableconstructor
    | exp binop exp | unop exp ;

var : (NAME | '(' exp ')' varSuffix) varSuffix* ;

prefixexp : varOrExp nameAndArgs* ;

varOrExp : var | '(' exp ')' ;

varSuffix : nameAndArgs* ('[' exp ']' | '.' NAME) ;

nameAndArgs : (':' NAME)? args ;

args : '(' explist1? ')' | tableconstructor | string ;

parlist1 : namelist (',' '...')? | '...' ;

tableconstructor : '{' fieldlist? '}' ;

fieldlist : field (fieldsep field)* fieldsep? ;

field : '[' exp ']' '=' exp | NAME '=' exp | exp ;

fieldsep : ',' | ';' ;

NAME : [a-zA-Z_] [a-zA-Z_0-9]* ;

INT : [0-9]+ ;

FLOAT : [0-9]+ '.' [0-9]+ ;

NORMALSTRING : '"' ( '\\' . | ~["\\\r\n] )* '"' ;

COMMENT : '--' ~[\r\n]* -> skip ;

WS : [ \t\r\n]+ -> skip ;
